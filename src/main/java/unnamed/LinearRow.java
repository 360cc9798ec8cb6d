/*
 * Holds one linear equation of the form key = constant + sum of coefficient times variable, with
 * the terms kept in a SimplexTableau bound to this row. The add and createRow builders fill a
 * fresh row to encode relations between variables, usually keeping the constant non-negative.
 * pivot and pivotOutVariable then rewrite the row to solve for another variable. Through
 * LinearSystem.Row it also serves as a goal row: minimize copies another row's terms and
 * addVariable adds level-weighted terms. A null key reads as 0, so such a row states 0 = constant
 * + terms.
 */
package unnamed;

public class LinearRow implements LinearSystem.Row {
    /**
     * The key variable on the left side; null means the left side is 0.
     */
    Variable variable = null;
    float constant = 0;
    boolean isSimple = false;
    /**
     * Set by setSingleVariable, and by pivotOutVariable when no terms remain; only clear2 resets
     * it.
     */
    boolean isInitialized = false;
    public final SimplexTableau variables;

    public LinearRow(final VariablePool pool) {
        variables = new SimplexTableau(this, pool);
    }

    boolean isPivotCandidate() {
        // The row is usable when it has a key and either that key is UNRESTRICTED or the constant
        // is not negative.
        return variable != null && (variable.type == Variable.Type.UNRESTRICTED || !(constant < 0));
    }

    public String toString() {
        return toRowString();
    }

    /**
     * Example: key x, constant 5 and terms a and -2 b print x = 5.0 + a - 2.0 b; when nothing is
     * added, the right side prints as 0.0.
     */
    String toRowString() {
        String result = "";
        result += (variable == null) ? "" + 0 : "" + variable;
        result += " = ";
        boolean addedSomething = false;

        if (constant != 0) {
            result += constant;
            addedSomething = true;
        }

        for (int i = 0, v = this.variables.size; i < v; i++) {
            Variable variable = this.variables.getVariable(i);
            if (variable == null) {
                continue;
            }

            float amount = this.variables.getValueAt(i);

            if (amount == 0) {
                continue;
            }

            String name = variable.toString();

            // The first printed term gets a bare minus sign and never a plus.
            if (!addedSomething) {
                if (amount < 0) {
                    result += "- ";
                    amount *= -1;
                }
            } else if (amount > 0) {
                result += " + ";
            } else {
                result += " - ";
                amount *= -1;
            }

            if (amount == 1) {
                result += name;
            } else {
                result += amount + " " + name;
            }

            addedSomething = true;
        }

        if (!addedSomething) {
            result += "0.0";
        }

        return result;
    }


    /**
     * Unlike clear, this also resets isInitialized.
     */
    public void clear2() {
        variable = null;
        variables.clear();
        constant = 0;
        isInitialized = false;
    }

    boolean containsVariable(Variable v) {
        return variables.contains(v);
    }

    LinearRow setSingleVariable(Variable v, int value) {
        variable = v;

        // Stores value into v.id as well as into the constant.
        v.id = value;
        constant = value;
        isInitialized = true;
        return this;
    }

    public LinearRow addSingleton(Variable v, int i) {
        // Encodes v = i with a non-negative constant: i 5 gives 0 = 5 - v, and i -3 gives 0 = 3 +
        // v.
        if (i < 0) {
            constant = i * -1;
            variables.add(v, 1);
        } else {
            constant = i;
            variables.add(v, -1);
        }

        return this;
    }

    public LinearRow addDifference(Variable v1, Variable v2, int i) {
        // Both branches encode v1 = v2 + i: i -4 gives constant 4 and 0 = 4 + v1 - v2. With i 0
        // the constant is left as it was.
        boolean reverse = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                reverse = true;
            }

            constant = i;
        }

        if (!reverse) {
            variables.add(v1, -1);
            variables.add(v2, 1);
        } else {
            variables.add(v1, 1);
            variables.add(v2, -1);
        }

        return this;
    }

    LinearRow addTerm(Variable var, int i) {
        variables.add(var, i);
        return this;
    }

    /**
     * Encodes v1 = v2 + v3 + i, flipping signs as addDifference does to keep the constant
     * non-negative.
     */
    public LinearRow createRowLessThanSum(Variable v1, Variable v2, Variable v3, int i) {
        boolean reverse = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                reverse = true;
            }

            constant = i;
        }

        if (!reverse) {
            variables.add(v1, -1);
            variables.add(v2, 1);
            variables.add(v3, 1);
        } else {
            variables.add(v1, 1);
            variables.add(v2, -1);
            variables.add(v3, -1);
        }
        return this;
    }

    /**
     * Encodes v1 = v2 - v3 + i, with the same sign flipping.
     */
    public LinearRow createRowGreaterThanSum(Variable v1, Variable v2, Variable v3, int i) {
        boolean reverse = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                reverse = true;
            }

            constant = i;
        }

        if (!reverse) {
            variables.add(v1, -1);
            variables.add(v2, 1);
            variables.add(v3, -1);
        } else {
            variables.add(v1, 1);
            variables.add(v2, -1);
            variables.add(v3, 1);
        }

        return this;
    }

    /**
     * Encodes a - b = r(c - d). In the general case r is x1 / x2 because y1 cancels: x1 2 and x2 4
     * give r 0.5. y1 0 or x1 equal to x2 uses r 1, x1 0 gives a = b, and x2 0 gives c = d; the
     * tests run in that order.
     */
    public LinearRow createRowRatio(float x1, float y1, float x2, Variable a, Variable b, Variable c, Variable d) {
        constant = 0;
        if (y1 == 0 || x1 == x2) {
            variables.add(a, 1);
            variables.add(b, -1);
            variables.add(d, 1);
            variables.add(c, -1);
        } else if (x1 == 0) {
            variables.add(a, 1);
            variables.add(b, -1);
        } else if (x2 == 0) {
            variables.add(c, 1);
            variables.add(d, -1);
        } else {
            float ratio = (x1 / y1) / (x2 / y1);
            variables.add(a, 1);
            variables.add(b, -1);
            variables.add(d, ratio);
            variables.add(c, -ratio);
        }
        return this;
    }

    /**
     * Encodes (1 - ratio)(a - b - bval) = ratio(c - d - cval). When b equals c, b becomes the mean
     * of a and d with no constants. A ratio of 0 or less gives a = b + bval, and 1 or more gives c
     * = d + cval. The constant is written only when bval or cval is positive. Example: ratio 0.25
     * weights the a side 0.75 and the c side 0.25.
     */
    LinearRow createRowBetween(Variable a, Variable b, int bval, float ratio, Variable c, Variable d, int cval) {
        if (b == c) {
            variables.add(a, 1);
            variables.add(d, 1);
            variables.add(b, -2);
        } else if (ratio == 0.5f) {
            variables.add(a, 1);
            variables.add(b, -1);
            variables.add(c, -1);
            variables.add(d, 1);
            if (bval > 0 || cval > 0) {
                constant = -bval + cval;
            }
        } else if (ratio <= 0.0f) {
            variables.add(a, -1);
            variables.add(b, 1);
            constant = bval;
        } else if (ratio >= 1.0f) {
            variables.add(c, -1);
            variables.add(d, 1);
            constant = cval;
        } else {
            variables.add(a, (1 - ratio) * 1);
            variables.add(b, (1 - ratio) * -1);
            variables.add(c, -1 * ratio);
            variables.add(d, 1 * ratio);

            if (bval > 0 || cval > 0) {
                constant = -1 * bval * (1 - ratio) + cval * (ratio);
            }
        }

        return this;
    }

    public LinearRow createRowWithErrors(LinearSystem system, int strength) {
        // One error variable at +1 and one at -1 let the row deviate in either direction at the
        // given strength.
        Variable slackVar = system.createErrorVariable(strength, "ep");
        variables.add(slackVar, 1);
        slackVar = system.createErrorVariable(strength, "em");
        variables.add(slackVar, -1);
        return this;
    }

    LinearRow createRowWeighted(Variable a, Variable b, Variable c, float weight) {
        // Encodes a = (1 - weight) b + weight c: weight 0.3 gives 0.7 b + 0.3 c.
        variables.add(a, -1);
        variables.add(b, 1 - weight);
        variables.add(c, weight);
        return this;
    }

    public LinearRow createRowOffset(Variable a, Variable b, Variable x, Variable y, float offset) {
        // Encodes a = b + offset(x - y).
        variables.add(a, -1);
        variables.add(b, 1);
        variables.add(x, offset);
        variables.add(y, -offset);
        return this;
    }

    public LinearRow createRowHalfSum(Variable a, Variable b, Variable x, Variable y, float offset) {
        // Encodes (x + y) / 2 = (a + b) / 2 + offset.
        variables.add(x, 0.5f);
        variables.add(y, 0.5f);
        variables.add(a, -0.5f);
        variables.add(b, -0.5f);
        constant = -offset;
        return this;
    }

    void makePositive() {
        // Negates the constant and every coefficient; for a row with no key (0 = ...) this keeps
        // the equation and leaves the constant non-negative.
        if (constant < 0) {
            constant *= -1;
            variables.negate();
        }
    }

    boolean pivotOutVariable(LinearSystem system) {
        boolean isUnrestrained = false;

        Variable entryVar = variables.pickPivot(system);
        // Returns true when the tableau offers no entry variable; the row is marked initialized
        // once no terms remain.
        if (entryVar == null) {
            isUnrestrained = true;
        } else {
            pivot(entryVar);
        }

        if (variables.size == 0) {
            isInitialized = true;
        }

        return isUnrestrained;
    }

    Variable getVariableToRemove(Variable entryVar) {
        return variables.findSlackCandidate(null, entryVar);
    }

    void pivot(Variable entryVar) {
        // Moves the current key into the terms with coefficient -1, so the row reads 0 = constant
        // + terms.
        if (variable != null) {
            variables.add(variable, -1);
            variable = null;
        }

        // Solving for entryVar divides by its negated coefficient: 0 = 6 + 2e - x gives amount -2
        // and constant -3.
        float amount = variables.remove(entryVar, true) * -1;
        variable = entryVar;

        if (amount != 1) {
            constant /= amount;
            variables.scale(amount);
        }
    }

    public boolean isEmpty() {
        return (variable == null && constant == 0 && variables.size == 0);
    }

    @Override
    public Variable getPivotCandidate(LinearSystem system, boolean[] bs) {
        return variables.findSlackCandidate(bs, null);
    }

    /**
     * Unlike clear2, this leaves isInitialized unchanged.
     */
    @Override
    public void clear() {
        variables.clear();
        variable = null;
        constant = 0;
    }

    @Override
    public void minimize(LinearSystem.Row relatedRow) {
        // Rows of another type are ignored. The constant is kept, while the key and terms are
        // replaced by the related row's terms.
        if (relatedRow instanceof LinearRow) {
            LinearRow relatedLinearRow = (LinearRow) relatedRow;
            variable = null;
            variables.clear();

            for (int i = 0; i < relatedLinearRow.variables.size; i++) {
                Variable var = relatedLinearRow.variables.getVariable(i);
                float weight = relatedLinearRow.variables.getValueAt(i);

                variables.addWithRemoval(var, weight, true);
            }
        }
    }

    @Override
    public void addVariable(Variable var) {
        // each level above 1 weighs the variable a thousand times more
        float addend = 1;
        // Levels 2 to 5 get 1e3, 1e6, 1e9 and 1e12; level 1 and any other level get 1.
        if(var.level != 1) {
            if (var.level == 2)
                addend = 1000;
            else if(var.level == 3)
                addend = 1000000;
            else if (var.level == 4)
                addend = 1000000000;
            else if (var.level == 5)
                addend = 1000000000000f;
        }

        variables.add(var, addend);
    }

    @Override
    public Variable getKeyVariable() {
        return variable;
    }
}
