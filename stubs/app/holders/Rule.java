// Stands in for the measurement library's callable rule.
package app.holders;

import java.util.List;

import eval.Interpreter;

public interface Rule {
    Expression apply(Interpreter interpreter, List<Expression> arguments);
}
