/*
 * Writes formatted log lines to a file that is renamed to a time-stamped copy once it grows past a
 * size limit, and sends System.err into that file while it is open. start reads the file name,
 * application name, appending flag, size limit and an optional classname filter from the service
 * configuration, while the constructors set the same values directly for standalone use. Each
 * write builds a prefix, asks the static filter whether the source classname is wanted, then gets
 * the writer from getWriter, which opens the file lazily and checks for rollover on every call.
 * stop closes the writers and restores System.err.
 */
package com.seldevia.uc.impl.components.services.logging;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.logging.ILogService;
import com.seldevia.uc.framework.config.IServiceConfig;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.impl.components.services.BaseServiceImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SimpleFileLoggingServiceImpl extends BaseServiceImpl implements ILogService {
    private String myLogFilename;
    private String myApplicationName;
    private boolean myLogFileIsAppending;
    /**
     * Size in bytes above which the file is rolled over; zero or less turns rollover off.
     */
    private long mySizeLimit;
    /**
     * Opened lazily by getWriter and set back to null by setFilename, so a null here means the
     * next write opens the file.
     */
    private PrintWriter myLogFile;
    /**
     * Rebuilt over a fresh StringWriter on every getWriter call; only stop closes it.
     */
    private PrintWriter myTimingLogFile;
    private StringWriter myTimingStringWriter;
    /** System.err as it was before the log file took it over, given back on stop. */
    private PrintStream myOriginalErr;
    /**
     * One formatter per instance, used only inside the synchronized write.
     */
    private SimpleDateFormat myDateFormatter = new SimpleDateFormat("MMM-dd-yyyy:HH.mm.ss.SSS");
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Static, so a filter loaded by any instance's start applies to writes from every instance.
     */
    private static IClassnameFilter ourClassnameFilter;

    public SimpleFileLoggingServiceImpl() {
    }

    public SimpleFileLoggingServiceImpl(String theFilename) {
        // Defaults to an empty application name, appending, and a limit of 0, which means no
        // rollover.
        this(theFilename, "", true, 0);
    }

    public SimpleFileLoggingServiceImpl(String theFilename, String theApplicationName) {
        this(theFilename, theApplicationName, true, 0);
    }

    public SimpleFileLoggingServiceImpl(String theFilename, String theApplicationName, boolean isAppending) {
        this(theFilename, theApplicationName, isAppending, 0);
    }

    public SimpleFileLoggingServiceImpl(String theFilename, String theApplicationName, boolean isAppending, long theSizeLimit) {
        setFilename(theFilename);
        setApplicationName(theApplicationName);
        setAppending(isAppending);
        setLogFileSizeLimit(theSizeLimit);
    }

    public void setFilename(String theLogFilename) {
        if (theLogFilename == null)
            throw new IllegalArgumentException("SimpleFileLoggingServiceImpl: Null filename");
        // Closing the current writer here makes the next getWriter open a file under the new name.
        myLogFilename = theLogFilename;
        // if we already have an output stream, close it
        if (myLogFile != null) {
            try {
                myLogFile.close();
            } catch (Exception theError) {
                System.err.println("SimpleFileLoggingServiceImpl: Unable to close output stream");
                System.err.println(theError);
                theError.printStackTrace(System.err);
            }
            myLogFile = null;
        }

    }

    public void setApplicationName(String theApplicationName) {
        if (theApplicationName == null)
            throw new IllegalArgumentException("SimpleFileLoggingServiceImpl: Null application name");
        myApplicationName = theApplicationName;
    }

    public void setAppending(boolean isAppending) {
        myLogFileIsAppending = isAppending;
    }

    /**
     * new Boolean(String) yields true only for "true" in any case, so null or any other text means
     * overwrite rather than append.
     */
    public void setIsAppending(String isAppending) {
        Boolean theBool = new Boolean(isAppending);
        setAppending(theBool);
    }

    public void setLogFileSizeLimit(String theSize) {
        // A null or unparsable size leaves the limit at 0, which turns rollover off.
        long theLimit = 0;
        try {
            theLimit = Long.parseLong(theSize);
        } catch (Exception theError) {
        }
        setLogFileSizeLimit(theLimit);
    }
    public void setLogFileSizeLimit(long theSize) {
        mySizeLimit = theSize;
    }

    public String getLogFilename() {
        return myLogFilename;
    }

    public String getApplicationName() {
        return myApplicationName;
    }

    public long getLogFileSizeLimit() {
        return mySizeLimit;
    }

    private PrintWriter getWriter() {
        // First write since start or since setFilename: settle what to do with an existing file
        // before opening it.
        if (myLogFile == null) {
            File theLogFile = new File(getLogFilename());
            if (isReadyToBeArchived(theLogFile)) {
                // rename the current log file and create a new one with the original name
                File theArchiveLogFile = getRollOverLogFile();
                theLogFile.renameTo(theArchiveLogFile);
            } else if (theLogFile.exists() && !isAppending()) {
                // if the log file already exists, and we're not appending, then rename the old one.
                File theOldLogFile = getRollOverLogFile();
                theLogFile.renameTo(theOldLogFile);
            }
            myLogFile = getNewWriter(getLogFilename(), isAppending());
        } else {
            // check if we need to roll the log file over and create a new one
            File theLogFile = new File(getLogFilename());
            // The size is checked on every write, so the file can go past the limit by at most one
            // message before it is renamed.
            if (isReadyToBeArchived(theLogFile)) {
                File theArchiveLogFile = getRollOverLogFile();
                // The writer is flushed and closed before the rename so the file holds all written
                // lines and no open stream points at it.
                myLogFile.flush();
                myLogFile.close();
                theLogFile.renameTo(theArchiveLogFile);
                myLogFile = getNewWriter(getLogFilename(), isAppending());
            }
        }
        myTimingStringWriter = new StringWriter();
        myTimingLogFile = new PrintWriter(myTimingStringWriter);
        return myLogFile;
    }

    public boolean isReadyToBeArchived(File theFile) {
        boolean isReady = false;
        long theSizeLimit = getLogFileSizeLimit();
        if (theSizeLimit > 0) {
            long theFileSize = theFile.length();
            // File.length returns 0 for a missing file, so a missing file is never ready; e.g.
            // limit 1024000 and length 1024001 gives true, length 1024000 gives false.
            isReady = theFileSize > theSizeLimit;
        }
        return isReady;
    }

    public File getRollOverLogFile() {
        String theLogFilename = getLogFilename();
        SimpleDateFormat theDateFormatter = new SimpleDateFormat("MMM-dd-yyyy-HH-mm-ss");
        String theDateStamp = theDateFormatter.format(new Date());
        // Splits the directory from the name so the stamp goes before the file's own name:
        // "logs/app.log" with "/" becomes "logs/" + stamp + "_app.log". A separator at index 0 is
        // not split, so the stamp is put before the whole name.
        int theSeparatorIndex = theLogFilename.lastIndexOf(File.separator);
        String thePath = "";
        if (theSeparatorIndex > 0) {
            thePath = theLogFilename.substring(0, theSeparatorIndex + 1);
            theLogFilename = theLogFilename.substring(theSeparatorIndex + 1);
        }
        String theNewFilename = new StringBuffer().append(thePath).append(theDateStamp).append("_").append(theLogFilename).toString();
        File theNewFile = new File(theNewFilename);
        // check the new name doesn't already exist (just to be extra careful, the time stamp should prevent this)
        if (theNewFile.exists()) {
            // wait a sec to get a new timestamp, and recheck it
            try {
                // The stamp has one-second resolution, so waiting a second and recursing yields a
                // different name; this repeats until a free name is found.
                Thread.sleep(1000);
            } catch (Exception theError) {
            }
            theNewFile = getRollOverLogFile();
        }
        return theNewFile;
    }

    private PrintWriter getNewWriter(String theName, boolean isAppending) {
        // Kept so it can be put back if opening the file fails.
        PrintStream origErr = System.err;
        PrintWriter theWriter = null;
        try {
            FileOutputStream fos = new FileOutputStream(theName, isAppending);
            // This stream and the writer below share one FileOutputStream, so output sent to
            // System.err ends up in the same log file.
            PrintStream ps = new PrintStream(fos, false, "UTF-8");
            // Saved only the first time, so after several rollovers stop still restores the stream
            // that was in place before any log file.
            if (myOriginalErr == null) {
                myOriginalErr = origErr;
            }
            System.setErr(ps);

            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            // Not auto-flushing; write flushes after each message.
            theWriter = new PrintWriter(osw);
        } catch (Exception theError) {
            // When opening fails System.err is restored at once, and the log writes go to the
            // console's stderr for the rest of this writer's life.
            System.setErr(origErr);
            theWriter = new PrintWriter(System.err);
            System.err.println(new StringBuffer().append("Unable to Create log file [").append(theName).append("], using System.err.").toString());
            System.err.println(theError);
            theError.printStackTrace(System.err);
        }
        return theWriter;
    }

    public boolean isAppending() {
        return myLogFileIsAppending;
    }

    // closes the log file and prevents future writes
    public void close() {
        stop();
    }

    /**
     * Synchronized so a message and its stack trace are written together and the shared formatter
     * and writer are used by one thread at a time.
     */
    public synchronized void write(Object theObject, Object theMessage, int theSeverity) throws IOException {
        StringBuffer theMessagePrefix = new StringBuffer();
        theMessagePrefix.append(myDateFormatter.format(new Date()));
        theMessagePrefix.append(":");
        theMessagePrefix.append(myApplicationName);
        theMessagePrefix.append(":");
        // The thread's hash code is used to tell threads apart in the log, e.g. "...:App:12345:[
        // ERROR   ]:MyClass:text".
        theMessagePrefix.append(Thread.currentThread().hashCode());
        theMessagePrefix.append(":[ ");
        theMessagePrefix.append(getSeverityString(theSeverity));
        theMessagePrefix.append(" ]:");
        // The filter is consulted only when a source object is given, so messages with a null
        // object are always written.
        if (theObject != null) {
            // get the class from the object, otherwise this message doesn't 
            // appear to be associated with any object - just print the message
            String theClassname = null;
            if (theObject instanceof String) {
                theClassname = (String) theObject;
            } else {
                // get the basename for this class
                String theName = theObject.getClass().getName();
                // Keeps the part after the last dot, e.g. "a.b.Foo" becomes "Foo"; a name with no
                // dot is kept whole since lastIndexOf gives -1.
                theClassname = theName.substring(theName.lastIndexOf(".") + 1);
            }
            // check with the classname filter if needed.
            boolean isPrinting = true;
            if (ourClassnameFilter != null) {
                isPrinting = ourClassnameFilter.accept(theClassname);
            }
            if (!isPrinting) {
                // Returns before getWriter, so a rejected message neither opens the file nor
                // triggers a rollover.
                return;
            }
            theMessagePrefix.append(theClassname);
            theMessagePrefix.append(":");
        }
        StringBuffer theFullMessage = null;
        if (theMessage instanceof String[]) {
            // if it's a string array, print a line for each element of the array
            String[] theArray = (String[]) theMessage;
            theFullMessage = createStringArrayMessage(theMessagePrefix, theArray);
        } else {
            theFullMessage = new StringBuffer();
            theFullMessage.append(theMessagePrefix.toString());
            // A null message that is not an array makes this throw NullPointerException before
            // anything is written.
            theFullMessage.append(theMessage.toString());
        }

        PrintWriter theWriter = getWriter();
        // For a String array the built text already ends in a line separator, so println adds one
        // blank line after it.
        theWriter.println(theFullMessage);
        // If the message is a throwable, then also print the stack trace
        if (theMessage instanceof Throwable) {
            Throwable theThrowable = (Throwable) theMessage;
            // The stack trace follows the message line in the same file, before the flush.
            theThrowable.printStackTrace(theWriter);
        }


        theWriter.flush();
    }

    // nothing to do here; the log file is opened on the first write
    public void open() {
    }

    public String createDefaultLogFilename() {
        // Uses the path UCF gives for the name "UCF.log" when the configuration gives no
        // LogFilename.
        File theLogFile = UCF.getStartupLogFile("UCF.log");
        return theLogFile.getPath();
    }

    private String getSeverityString(int theSeverity) {
        String theString = null;
        // Codes not listed fall to "MESSAGE"; each label is padded to seven characters so the
        // brackets line up, e.g. 6 gives "[ ERROR   ]".
        switch (theSeverity) {
            case 2:
                theString = "FATAL  ";
                break;
            case 6:
                theString = "ERROR  ";
                break;
            case 9:
                theString = "WARNING";
                break;
            case 12:
                theString = "DEBUG  ";
                break;
            case 13:
                theString = "VERBOSE";
                break;
            case 15:
                theString = "INFORM ";
                break;
            case 16:
                theString = "TIMING ";
                break;
            default:
                theString = "MESSAGE";
                break;
        }

        return theString;
    }

    private static StringBuffer createStringArrayMessage(StringBuffer thePrefix, String[] theArray) {
        StringBuffer theMessage = new StringBuffer();
        for (int i = 0; i < theArray.length; i++) {
            // Null elements are skipped but their index is still counted, so { "a", null, "c" }
            // gives lines "Element 0 = a" and "Element 2 = c".
            if (theArray[i] != null) {
                theMessage.append(thePrefix);
                theMessage.append("Element ");
                theMessage.append(i);
                theMessage.append(" = ");
                theMessage.append(theArray[i]);
                theMessage.append(LINE_SEPARATOR);
            }
        }
        return theMessage;
    }

    public void start() {
        IServiceConfig theConfig = (IServiceConfig) getConfig();
        String theLogFilename = theConfig.getPropertyValue("LogFilename");
        if (theLogFilename == null) {
            theLogFilename = createDefaultLogFilename();
        }
        String theApplicationName = theConfig.getPropertyValue("ApplicationName");
        String isAppendingStr = theConfig.getPropertyValue("isAppending");
        String theSizeLimitStr = theConfig.getPropertyValue("SizeLimit");

        // The filter is set before the file settings; if the loaded object does not implement
        // IClassnameFilter any earlier filter stays in place.
        String theFilterName = theConfig.getPropertyValue("ClassnameFilter");
        if (theFilterName != null) {
            Object theFilterObject = loadClass(theFilterName);
            if (theFilterObject instanceof IClassnameFilter) {
                ourClassnameFilter = (IClassnameFilter) theFilterObject;
            }
        }

        setFilename(theLogFilename);
        // Throws IllegalArgumentException if the configuration has no ApplicationName, so start
        // then stops before super.start.
        setApplicationName(theApplicationName);
        // An absent isAppending property means the old file is renamed and a new one started.
        setIsAppending(isAppendingStr);
        setLogFileSizeLimit(theSizeLimitStr);
        super.start();
    }

    public void stop() {
        if (myLogFile != null) {
            myLogFile.close();
        }
        if (myTimingLogFile != null) {
            myTimingLogFile.close();
        }
        // Restores the original System.err so later error output does not go to the closed file
        // stream.
        if (myOriginalErr != null) {
            System.setErr(myOriginalErr);
        }
        super.stop();
    }


    public void test() {
        try {
            for (int i = 0; i < 100000; i++) {
                // 100000 messages at severity 5 give the size check and rollover a large volume to
                // work on.
                write(this, new StringBuffer().append("Message : ").append(i).toString(), 5);
            }
            // One message per code from 1 to 16 shows which codes get their own label and which
            // fall back to "MESSAGE".
            write(this, "Severity 1 Message", 1);
            write(this, "Severity 2 Message", 2);
            write(this, "Severity 3 Message", 3);
            write(this, "Severity 4 Message", 4);
            write(this, "Severity 5 Message", 5);
            write(this, "Severity 6 Message", 6);
            write(this, "Severity 7 Message", 7);
            write(this, "Severity 8 Message", 8);
            write(this, "Severity 9 Message", 9);
            write(this, "Severity 10 Message", 10);
            write(this, "Severity 11 Message", 11);
            write(this, "Severity 12 Message", 12);
            write(this, "Severity 13 Message", 13);
            write(this, "Severity 14 Message", 14);
            write(this, "Severity 15 Message", 15);
            write(this, "Timing Message", 16);
            // A String source is used as the classname as is, and a null source omits the
            // classname field.
            write("MyClass", "My Message", 1);
            write(null, "My Null Message", 1);
        } catch (Exception theError) {
            theError.printStackTrace();
        }
    }

    public void testRollover() {
        // Uses backslash separators, so the path is split into directory and name only where
        // File.separator is a backslash.
        String theLogFilename = "c:\\temp\\something\\log.log";
        setFilename(theLogFilename);
        File theRollOverFile = getRollOverLogFile();
        System.out.println(new StringBuffer().append("Logfile name : ").append(theLogFilename).toString());
        System.out.println(new StringBuffer().append("Rollover Logfile name : ").append(theRollOverFile).toString());
        theLogFilename = "log.log";
        setFilename(theLogFilename);
        theRollOverFile = getRollOverLogFile();
        System.out.println(new StringBuffer().append("Logfile name : ").append(theLogFilename).toString());
        System.out.println(new StringBuffer().append("Rollover Logfile name : ").append(theRollOverFile).toString());
    }

    public void testTiming(ILogService theLog) {
        Log.init(theLog);
        // Sets the level to 16, the code labelled "TIMING", before logging the nested start and
        // end timing pairs.
        Log.setSeverityLevel(16);
        try {
            Log.logStartTiming("Quark", "Import");
            Thread.sleep(500);
            Log.logStartTiming("Quark", "Process Pictures");
            Thread.sleep(500);
            Log.logInform("Information 1");
            Log.logStartTiming("Quark", "Validate Pictures");
            Thread.sleep(500);
            Log.logStartTiming("Quark", "Validate Pictures 1");
            Thread.sleep(500);
            Log.logEndTiming("Quark", "Validate Pictures 1");
            Log.logEndTiming("Quark", "Validate Pictures");
            Log.logInform("Information 2");
            Log.logEndTiming("Quark", "Process Pictures");
            Log.logStartTiming("Quark", "Save");
            Thread.sleep(500);
            Log.logEndTiming("Quark", "Save");
            Log.logStartTiming("Quark", "Print");
            Thread.sleep(500);
            Log.logStartTiming("Quark", "Print Page");
            Thread.sleep(500);
            Log.logEndTiming("Quark", "Print Page");
            Log.logEndTiming("Quark", "Print");
            Log.logWarning("Warning 1");
            Log.logEndTiming("Quark", "Import");
        } catch (InterruptedException x) {
            x.printStackTrace();
        }
        Log.outputTimingInformation("Quark");
        Log.logInform("Information 3");
    }

    // test main
    public static void main(String[] theArgs) {
        // Overwrites instead of appending and rolls over past 1024000 bytes, then sends the timing
        // test through this instance.
        SimpleFileLoggingServiceImpl theLog = new SimpleFileLoggingServiceImpl("SimpleLogFileTest.log", "App", false, 1024000);
        theLog.testTiming(theLog);
    }

}
