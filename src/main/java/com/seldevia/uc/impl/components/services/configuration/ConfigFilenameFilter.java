package com.seldevia.uc.impl.components.services.configuration;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Used by the configuration walk to list subdirectories and XML files.
 */
class ConfigFilenameFilter implements FilenameFilter
{
   private static final String FILE_EXT = ".xml";

   /**
    * Creates a new <code>ConfigFilenameFilter</code> instance which will
    * include directories and files with the extension specified in the
    * <code>FILE_EXT</code> constant.
    */
   public ConfigFilenameFilter()
   {}

   /**
    * Tests if a specified file should be included in a file list.
    *
    * @param dir  the directory in which the file was found.
    * @param name the name of the file.
    * @return <code>true</code> if the name should be included in
    * the file list; <code>false</code> otherwise.
    */
   public boolean accept(File dir, String name)
   {
      boolean accept = false;

      // Directories are always accepted so they can be walked
      File testDir = new File(dir, name);

      if (testDir.isDirectory())
      {
         accept = true;
      }

      // The match ignores case, so CONFIG.XML is accepted; a directory whose name ends in .xml
      // passes both tests.
      if (name.toLowerCase().endsWith(FILE_EXT))
      {
         accept = true;
      }

      return accept;
   }
}
