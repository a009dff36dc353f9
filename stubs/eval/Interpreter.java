// Stands in for the measurement library's rule interpreter handed to each rule.
package eval;

public final class Interpreter {
}
