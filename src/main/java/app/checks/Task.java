/*
 * A unit of work that returns a CheckResult; EventQueue.runTimed times it.
 */
package app.checks;

import app.security.CheckResult;

public interface Task {
    CheckResult run();
}
