package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.widgets.ManualPage;

/**
 * This interface should be implemented by all classes that would
 * handle a shell command for the FssShell application.  These 
 * are the requirements for this type of command.
 *
 * All commands must implement this interface.
 * If dynamically loading commands then each command
 * must hav a default constructor.
 */
public interface IFssShellCommand 
 {
  /** 
   * Used to run the shell command.  This method receives the
   * command line arguments for the shell command so that is can 
   * decide what it should do.
   * @param theShellArgs the command line arguments 
   *        entered for the command.  The first argument
   *        is the name of the command.
   */
  void run(String[] theShellArgs) throws Exception;

  /**
   * Used to display the usage information for this class.
   * @return a manual page object
   */
  ManualPage getManual() throws Exception;
}
