// Stands in for the tasks library's completion source.
package tasks;

public final class TaskSource {
}
