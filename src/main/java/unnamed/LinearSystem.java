/*
 * Solves linear constraints with simplex-style pivoting. Variables get sequential ids indexing
 * cache.variables, whether they belong to anchors or are slack, extra or error variables.
 * Constraints are built as LinearRow objects through createRow and the add* helpers, and
 * addConstraint places them in the rows table, each keyed by its basic variable. minimize then
 * substitutes the objective, runs dual and then primal pivoting against it, and copies each row's
 * constant into its basic variable's value. Callers create variables and constraints, call
 * minimize, then read results with getObjectVariableValue; reset returns variables and rows to
 * pools for the next solve.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public class LinearSystem {
    /**
     * Static, so every instance shares it; while it is null, no counters are updated.
     */
    public static Metrics metrics;
    /**
     * Also static: doubling it in createVariable changes the starting size of allVariables for
     * instances created later.
     */
    private static int capacity = 1000;
    /**
     * Highest id handed out. Ids start at 1, so slot 0 of cache.variables stays empty and the
     * loops in runDual start at 1.
     */
    int lastVariableId = 0;
    private HashMap<String, Variable> variables = null;
    /**
     * Sizes rows, cache.variables and visited; starts at 32 and doubles in grow.
     */
    private int tableSize = 32;
    private int tableLimit = tableSize;
    LinearRow[] rows = null;
    public boolean optimized = false;
    private boolean[] visited = new boolean[tableSize];
    /**
     * Starts at 1 to account for the unused slot 0, so after n variables it equals n + 1.
     */
    int variableCount = 1;
    int rowCount = 0;
    private int rowCapacity = tableSize;
    private Variable[] allVariables = new Variable[capacity];
    private int allVariableCount = 0;
    private LinearRow[] rowPool = new LinearRow[tableSize];
    final VariablePool cache;
    /**
     * The row being minimized; every error variable is added to it.
     */
    private Row objective;
    /**
     * Scratch row that addConstraint minimizes when a new row needs an extra variable.
     */
    private final Row tempRow;

    public LinearSystem() {
        this.rows = new LinearRow[tableSize];
        clearRows();
        this.cache = new VariablePool();
        this.objective = new ObjectiveRow(cache);
        this.tempRow = new LinearRow(cache);
    }

    public static Metrics getMetrics() {
        return metrics;
    }

    /**
     * Doubling from 32 gives 64. rows and cache.variables keep their entries, but visited is
     * reallocated empty, which is harmless because runPrimal clears it before each use.
     */
    private void grow() {
        tableSize *= 2;
        this.rows = Arrays.copyOf(rows, tableSize);
        this.cache.variables = Arrays.copyOf(cache.variables, tableSize);
        this.visited = new boolean[tableSize];
        this.tableLimit = tableSize;
        this.rowCapacity = tableSize;
        if (metrics != null) {
            metrics.growCount += 1L;
            metrics.maxTableSize = Math.max(metrics.maxTableSize, tableSize);
            metrics.maxTableSizeReached = metrics.maxTableSize;
        }
    }

    /**
     * Non-null rows go back to the shared pool before their slots are cleared, so createRow can
     * reuse them.
     */
    private void clearRows() {
        for (int i = 0; i < rows.length; i++) {
            LinearRow row = rows[i];
            if (row != null) {
                cache.rowPool.release(row);
            }
            rows[i] = null;
        }
    }

    /**
     * Variables are reset while still reachable through cache.variables, then returned to the pool
     * in bulk. isSimple is cleared only on the first rowCount rows, before clearRows releases
     * them.
     */
    public void reset() {
        for (int i = 0; i < this.cache.variables.length; i++) {
            Variable variable = this.cache.variables[i];
            if (variable != null) {
                variable.reset();
            }
        }
        this.cache.variablePool.releaseAll(this.allVariables, this.allVariableCount);
        this.allVariableCount = 0;
        Arrays.fill(this.cache.variables, null);
        if (this.variables != null) {
            this.variables.clear();
        }
        this.lastVariableId = 0;
        this.objective.clear();
        this.variableCount = 1;
        for (int i = 0; i < this.rowCount; i++) {
            this.rows[i].isSimple = false;
        }
        clearRows();
        this.rowCount = 0;
    }

    /**
     * Returns null for a null anchor or a non-Anchor object. An anchor's existing variable is
     * reused but re-registered when it has no id, when its id is beyond lastVariableId, or when
     * its slot is empty. For example, after reset sets lastVariableId to 0, a variable still
     * holding id 5 is reset and given id 1.
     */
    public Variable createObjectVariable(Object anchor) {
        Variable variable = null;
        if (anchor != null) {
            if (this.variableCount + 1 >= this.tableLimit) {
                grow();
            }
            if (anchor instanceof Anchor) {
                variable = ((Anchor) anchor).getVariable();

                if (variable == null) {
                    ((Anchor) anchor).initVariable(this.cache);
                    variable = ((Anchor) anchor).getVariable();
                }
                if (variable.id == -1 || variable.id > this.lastVariableId || this.cache.variables[variable.id] == null) {
                    if (variable.id != -1) {
                        variable.reset();
                    }
                    this.lastVariableId += 1;
                    this.variableCount += 1;
                    variable.id = this.lastVariableId;
                    variable.type = Variable.Type.UNRESTRICTED;
                    this.cache.variables[this.lastVariableId] = variable;
                }
            }
        }
        return variable;
    }

    /**
     * Reuses a pooled row when one is available, so rows must be reset before use.
     */
    public LinearRow createRow() {
        LinearRow linearRow = this.cache.rowPool.acquire();
        if (linearRow == null) {
            linearRow = new LinearRow(this.cache);
        } else {
            linearRow.reset();
        }
        Variable.resetIds();
        return linearRow;
    }

    public Variable createSlackVariable() {
        if (metrics != null) {
            metrics.slackVariables += 1L;
        }
        // Growing before adding keeps every id below tableSize. With a table of 32 and 30
        // variables, variableCount + 1 is 32, so the table grows to 64 before id 31 is assigned.
        if ((this.variableCount + 1) >= this.tableLimit) {
            grow();
        }
        Variable variable = createVariable(Variable.Type.SLACK, null);
        this.lastVariableId += 1;
        this.variableCount += 1;
        variable.id = this.lastVariableId;
        this.cache.variables[this.lastVariableId] = variable;
        return variable;
    }

    /**
     * Same as createSlackVariable, including the SLACK type; only the metrics counter differs.
     */
    public Variable createExtraVariable() {
        if (metrics != null) {
            metrics.extraVariables += 1L;
        }
        if ((this.variableCount + 1) >= this.tableLimit) {
            grow();
        }
        Variable variable = createVariable(Variable.Type.SLACK, null);
        this.lastVariableId += 1;
        this.variableCount += 1;
        variable.id = this.lastVariableId;
        this.cache.variables[this.lastVariableId] = variable;
        return variable;
    }

    private void initRow( LinearRow row) {
        row.createRowWithErrors(this, 0);
    }

    /**
     * The error variable's coefficient is sign, and its strength is recorded as its constant.
     */
    void addSingleError( LinearRow row, int sign, int strength) {
        row.addVariable(this.createErrorVariable(strength, null), sign);
    }

    /**
     * Storing strength in the variable's constant and adding the variable to the objective puts
     * its value into what minimize reduces.
     */
    public Variable createErrorVariable(int strength, String prefix) {
        if (metrics != null) {
            metrics.errorVariables += 1L;
        }
        if ((this.variableCount + 1) >= this.tableLimit) {
            grow();
        }
        Variable variable = createVariable(Variable.Type.ERROR, prefix);
        this.lastVariableId += 1;
        this.variableCount += 1;
        variable.id = this.lastVariableId;
        variable.constant = strength;
        this.cache.variables[this.lastVariableId] = variable;
        this.objective.addVariable(variable);
        return variable;
    }

    /**
     * Every variable is recorded in allVariables so reset can return it to the pool; when the
     * array is full, the shared capacity doubles, for example from 1000 to 2000.
     */
    private Variable createVariable(Variable.Type type, String prefix) {
        Variable variable = this.cache.variablePool.acquire();
        if (variable == null) {
            variable = new Variable(type, prefix);
            variable.setType(type, prefix);
        } else {
            variable.reset();
            variable.setType(type, prefix);
        }
        if (this.allVariableCount >= this.allVariables.length) {
            capacity *= 2;
            this.allVariables = Arrays.copyOf(this.allVariables, capacity);
        }
        Variable[] variableArr = this.allVariables;
        int i = this.allVariableCount;
        this.allVariableCount = i + 1;
        variableArr[i] = variable;
        return variable;
    }

    /**
     * anchor must be an Anchor, or the cast throws. Adding 0.5 and truncating rounds 12.4 to 12
     * and 12.5 to 13, but truncation goes toward zero, so -1.6 becomes -1. Returns 0 for an anchor
     * without a variable.
     */
    public int getObjectVariableValue(Object anchor) {
        Variable variable = ((Anchor) anchor).getVariable();
        return variable != null ? (int) (variable.value + 0.5f) : 0;
    }

    public void minimize() throws Exception {
        int i = 0;
        if (metrics != null) {
            metrics.minimizeCalls += 1L;
        }
        if (this.optimized) {
            if (metrics != null) {
                metrics.optimizedCalls += 1L;
            }
            i = 0;
            // Stops at the first uninitialized row, so i reaches rowCount only when every row is
            // initialized.
            while (i < this.rowCount) {
                if (!this.rows[i].isInitialized) {
                    break;
                }
                i++;
            }
            // Only skip solving when every row is already initialized
            if (i < this.rowCount) {
                solveObjective(this.objective);
                return;
            }
            if (metrics != null) {
                metrics.optimizedSkips += 1L;
            }
            updateVariableValues();
            return;
        }
        solveObjective(this.objective);
    }

    /**
     * Order matters: the objective is rewritten against the current table, dual pivoting clears
     * negative constants, primal pivoting then lowers the objective, and only after that are
     * values copied out.
     */
    void solveObjective(Row optimizableEntry) throws Exception {
        if (metrics != null) {
            metrics.solveCalls += 1L;
            metrics.maxVariablesSolve = Math.max(metrics.maxVariablesSolve, this.variableCount);
            metrics.maxRowsSolve = Math.max(metrics.maxRowsSolve, this.rowCount);
        }
        substituteRow((LinearRow) optimizableEntry);
        runDual(optimizableEntry);
        runPrimal(optimizableEntry, false);
        updateVariableValues();
    }

    /**
     * Skipped for an empty table. When the rewrite leaves no variables in the row, the row is
     * flagged initialized.
     */
    private final void substituteRow( LinearRow row) {
        if (this.rowCount > 0) {
            row.variables.update(row, this.rows);
            if (row.variables.size == 0) {
                row.isInitialized = true;
            }
        }
    }

    /**
     * null rows are ignored. A row that is not yet initialized is substituted and dropped if
     * empty; otherwise it is made positive. When pivotOutVariable reports true, a new extra
     * variable becomes the row's basic variable, the row is added, and tempRow is minimized with a
     * primal run.
     */
    public void addConstraint(LinearRow row) {
        if (row != null) {
            if (metrics != null) {
                metrics.constraints += 1L;
                if (row.isInitialized) {
                    metrics.satisfiedConstraints += 1L;
                }
            }

            // Growing before insertion keeps rows[rowCount] and the next variable id within the
            // arrays.
            if (this.rowCount + 1 >= this.rowCapacity
                    || this.variableCount + 1 >= this.tableLimit) {
                grow();
            }
            boolean added = false;
            if (!row.isInitialized) {
                substituteRow(row);
                if (row.isEmpty()) {
                    return;
                }
                row.makePositive();
                if (row.pivotOutVariable(this)) {
                    Variable extra = createExtraVariable();
                    row.variable = extra;
                    addRowToTable(row);
                    added = true;
                    tempRow.minimize(row);
                    runPrimal(tempRow, true);
                    // An index of -1 means the extra variable was pivoted out of the basis during
                    // the primal run. The last table slot is then dropped by decrementing
                    // rowCount, and its row stays in the array for addRowToTable to release later.
                    if (extra.index == -1) {
                        if (row.variable == extra) {
                            Variable candidate = row.getVariableToRemove(extra);
                            if (candidate != null) {
                                if (metrics != null) {
                                    metrics.pivots += 1L;
                                }
                                row.pivot(candidate);
                            }
                        }

                        if (!row.isInitialized) {
                            row.variable.updateReferences(row);
                        }
                        rowCount--;
                    }
                }

                // Rows that fail this check are not stored in the table.
                if (!row.isPivotCandidate()) {
                    return;
                }
            }
            // Keeps a row already inserted on the extra-variable path from being inserted twice.
            if (!added) {
                addRowToTable(row);
            }
        }
    }

    /**
     * The slot may still hold a row left behind when addConstraint decremented rowCount; that row
     * is returned to the pool first. The basic variable's index records its slot, and
     * updateReferences runs only after the row is stored.
     */
    private final void addRowToTable( LinearRow row) {
        if (this.rows[this.rowCount] != null) {
            this.cache.rowPool.release(this.rows[this.rowCount]);
        }
        this.rows[this.rowCount] = row;
        row.variable.index = this.rowCount;
        this.rowCount += 1;
        row.variable.updateReferences(row);
    }

    /**
     * Primal pivoting. visited is cleared for ids below variableCount. The loop stops on the 2 *
     * variableCount-th iteration (the 20th for 10 variables), when no candidate or no ratio-test
     * row is found, or when a candidate repeats.
     */
    private final int runPrimal( Row optimizableEntry, boolean allAlloweds) {
        if (metrics != null) {
            metrics.primalRuns += 1L;
        }
        boolean terminated = false;
        int iterations = 0;
        for (int i = 0; i < this.variableCount; i++) {
            this.visited[i] = false;
        }
        while (!terminated) {
            if (metrics != null) {
                metrics.primalIterations += 1L;
            }
            iterations += 1;
            if (iterations >= this.variableCount * 2) {
                break;
            }
            if (optimizableEntry.getKeyVariable() != null) {
                this.visited[optimizableEntry.getKeyVariable().id] = true;
            }
            // Candidates already marked in visited are passed along, and a repeated candidate ends
            // the loop at once, which prevents endless cycling between the same pivots.
            Variable pivotVariable = optimizableEntry.getPivotCandidate(this, this.visited);
            if (pivotVariable != null) {
                if (this.visited[pivotVariable.id]) {
                    break;
                }
                this.visited[pivotVariable.id] = true;
            }
            if (pivotVariable != null) {
                int pivotRow = -1;
                float minValue = Float.MAX_VALUE;
                // Ratio test over restricted, uninitialized rows with a negative coefficient for
                // the candidate; the smallest -constant / coefficient wins. Constant 6 with
                // coefficient -2 gives 3 and beats constant 4 with coefficient -1, which gives 4.
                // Ties keep the earlier row.
                for (int i = 0; i < this.rowCount; i++) {
                    LinearRow tempRow = this.rows[i];
                    if (tempRow.variable.type != Variable.Type.UNRESTRICTED && !tempRow.isInitialized && tempRow.containsVariable(pivotVariable)) {
                        float tempAmount = tempRow.variables.getValueFor(pivotVariable);
                        if (tempAmount < 0.0f) {
                            float pivotValue = (-tempRow.constant) / tempAmount;
                            if (pivotValue < minValue) {
                                minValue = pivotValue;
                                pivotRow = i;
                            }
                        }
                    }
                }
                if (pivotRow > -1) {
                    LinearRow pivotEntry = this.rows[pivotRow];
                    // The outgoing basic variable is marked non-basic before pivot, then the
                    // incoming variable takes over this row index.
                    pivotEntry.variable.index = -1;
                    if (metrics != null) {
                        metrics.pivots += 1L;
                    }
                    pivotEntry.pivot(pivotVariable);
                    pivotEntry.variable.index = pivotRow;
                    pivotEntry.variable.updateReferences(pivotEntry);
                } else {
                    terminated = true;
                }
            } else {
                terminated = true;
            }
        }
        return iterations;
    }

    /**
     * Dual pivoting runs only when some restricted row has a negative constant. Each pass pivots
     * one such uninitialized row on a variable with a positive coefficient, and the loop ends
     * after more than variableCount / 2 passes, for example 6 passes with 10 variables.
     */
    private int runDual(Row entry) throws Exception {
        boolean needsIteration = false;
        int iterations = 0;
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i].variable.type != Variable.Type.UNRESTRICTED && this.rows[i].constant < 0.0f) {
                needsIteration = true;
                break;
            }
        }
        if (needsIteration) {
            boolean terminated = false;
            iterations = 0;
            while (!terminated) {
                if (metrics != null) {
                    metrics.dualIterations += 1L;
                }
                iterations++;
                int pivotRow = -1;
                int pivotColumn = -1;
                float best = Float.MAX_VALUE;
                int strength = 0;
                for (int r = 0; r < this.rowCount; r++) {
                    LinearRow tempRow = this.rows[r];
                    if (tempRow.variable.type != Variable.Type.UNRESTRICTED && !tempRow.isInitialized && tempRow.constant < 0.0f) {
                        int c = 1;
                        while (c < this.variableCount) {
                            Variable tempCandidate = this.cache.variables[c];
                            float a_j = tempRow.variables.getValueFor(tempCandidate);
                            if (a_j > 0.0f) {
                                // Prefer a higher strength level, then the smallest ratio at the same level
                                int i2 = 0;
                                // There are 7 levels, indexed 0 to 6. A higher level replaces the
                                // current choice regardless of its ratio.
                                while (i2 < 7) {
                                    float value = tempCandidate.strength[i2] / a_j;
                                    if ((value < best && i2 == strength) || i2 > strength) {
                                        strength = i2;
                                        best = value;
                                        pivotRow = r;
                                        pivotColumn = c;
                                    }
                                    i2++;
                                }
                            }
                            c++;
                        }
                    }
                }
                if (pivotRow != -1) {
                    LinearRow pivotEntry = this.rows[pivotRow];
                    pivotEntry.variable.index = -1;
                    if (metrics != null) {
                        metrics.pivots += 1L;
                    }
                    pivotEntry.pivot(this.cache.variables[pivotColumn]);
                    pivotEntry.variable.index = pivotRow;
                    pivotEntry.variable.updateReferences(pivotEntry);
                } else {
                    terminated = true;
                }
                if (iterations > this.variableCount / 2) {
                    terminated = true;
                }
            }
        }
        return iterations;
    }

    /**
     * Only basic variables are updated; non-basic variables keep whatever value they had before.
     */
    private void updateVariableValues() {
        for (int i = 0; i < this.rowCount; i++) {
            LinearRow row = this.rows[i];
            row.variable.value = row.constant;
        }
    }

    public VariablePool getCache() {
        return this.cache;
    }


    /**
     * Strength 6 adds no error variable, so the constraint is added exactly. Otherwise the error
     * takes the opposite sign of the slack's coefficient, truncated to an int, so a coefficient of
     * 1 gives -1.
     */
    public void addLowerThan(Variable a, Variable b, int margin, int strength){
        LinearRow row = createRow();
        Variable slack = this.createSlackVariable();
        slack.constant = 0;
        row.createRowLessThanSum(a,b, slack, margin);
        if (strength != 6) {
            int sign = (int)(row.variables.getValueFor(slack) * -1);
            addSingleError(row, sign, strength);
        }
        this.addConstraint(row);

    }

    /**
     * Builds the same row as addLowerThan with margin 0; simplify adds an error variable at
     * strength 1.
     */
    public void addEquality(Variable a, Variable b, boolean simplify){
        LinearRow row = createRow();
        Variable slack = createSlackVariable();
        slack.constant = 0;
        row.createRowLessThanSum(a, b, slack, 0);
        if (simplify) {
            int sign = (int)(row.variables.getValueFor(slack) * -1);
            addSingleError(row, sign, 1);
        }
        this.addConstraint(row);

    }

    /**
     * Mirror of addLowerThan, built with createRowGreaterThanSum.
     */
    public void addGreaterThan(Variable a, Variable b, int margin, int strength){
        LinearRow row  = createRow();
        Variable slack = createSlackVariable();
        slack.constant = 0;
        row.createRowGreaterThanSum(a, b, slack, margin);
        if( strength!=6 ){
            int sign = (int)(row.variables.getValueFor(slack) *-1);
            addSingleError(row, sign, strength);
        }
        this.addConstraint(row);
    }

    public void addGreaterEquality(Variable a, Variable b, boolean simplify) {
        LinearRow row = createRow();
        Variable slack = createSlackVariable();
        slack.constant = 0;
        row.createRowGreaterThanSum(a, b, slack, 0);
        if (simplify) {
            int sign = (int)(row.variables.getValueFor(slack) * -1);
            addSingleError(row, sign, 1);
        }
        this.addConstraint(row);

    }

    /**
     * Strength 6 skips the error terms that createRowWithErrors adds for every other strength.
     */
    public void addRatio(Variable a, Variable b, int margin, float ratio, Variable c, Variable d, int marginDest, int strength) {
        LinearRow row = createRow();
        row.createRowBetween(a, b, margin, ratio, c, d, marginDest);
        if (strength != 6) {
            row.createRowWithErrors(this, strength);
        }
        this.addConstraint(row);

    }

    public void addCenterPoint(Variable centerA, Variable centerB, Variable variableA, Variable variableB,
                               float ratio, int strength) {
        LinearRow row = createRow();
        row.createRowOffset(centerA, centerB, variableA, variableB, ratio);
        if (strength != 6) {
            row.createRowWithErrors(this, strength);
        }
        this.addConstraint(row);

    }

    /**
     * The row is returned even when addConstraint dropped it for being empty after substitution.
     */
    public LinearRow createConstraintRow(Variable variableA, Variable variableB, int margin, int strength){
        LinearRow row = createRow();
        row.addDifference(variableA, variableB, margin);
        if (strength != 6) {
            row.createRowWithErrors(this, strength);
        }
        this.addConstraint(row);
        return row;
    }

    /**
     * Pins variableA to value. For a basic variable in an initialized row, the constant is
     * overwritten; if its row has no other variables, it is marked initialized with that constant;
     * otherwise a separate singleton row is added. A non-basic variable gets a new single-variable
     * row.
     */
    public void addVariableRow(Variable variableA, int value) {
        int idx = variableA.index;
        if (variableA.index != -1) {
            LinearRow row = rows[idx];
            if (row.isInitialized) {
                row.constant = value;

            } else {
                if ( row.variables.size == 0) {
                    row.isInitialized = true;
                    row.constant = value;

                } else {
                    LinearRow row2 = createRow();
                    row2.addSingleton(variableA, value);
                    this.addConstraint(row2);
                }
            }
        } else {
            LinearRow row = createRow();
            row.setSingleVariable(variableA, value);
            this.addConstraint(row);

        }
    }

    /**
     * With withError, error terms at strength 0 are added before the weighted terms are written.
     */
    public static LinearRow createRowFromVariables(LinearSystem linearSystem, Variable left,
            Variable top, Variable right, float bias, boolean withError) {
        LinearRow row = linearSystem.createRow();
        if (withError) {
            linearSystem.initRow(row);
        }
        return row.createRowWeighted(left, top, right, bias);
    }

    /**
     * Creates or reuses variables for all four sides of both widgets and adds two rows directly,
     * with no error variables. angle is in radians: with angle 0 and margin 10, the vertical
     * offset is 0 and the horizontal offset is 10.
     */
    public void addCentering(Widget widgetA, Widget widgetB, float angle, int margin) {
        Variable v1a = createObjectVariable(widgetA.getAnchor(Anchor.Side.LEFT));
        Variable v2a = createObjectVariable(widgetA.getAnchor(Anchor.Side.TOP));
        Variable v3a = createObjectVariable(widgetA.getAnchor(Anchor.Side.RIGHT));
        Variable v4a = createObjectVariable(widgetA.getAnchor(Anchor.Side.BOTTOM));
        Variable v1b = createObjectVariable(widgetB.getAnchor(Anchor.Side.LEFT));
        Variable v2b = createObjectVariable(widgetB.getAnchor(Anchor.Side.TOP));
        Variable v3b = createObjectVariable(widgetB.getAnchor(Anchor.Side.RIGHT));
        Variable v4b = createObjectVariable(widgetB.getAnchor(Anchor.Side.BOTTOM));

        LinearRow row = createRow();
        float halfV = (float) (Math.sin(angle) * margin);
        row.createRowHalfSum(v2a, v4a, v2b, v4b, halfV);
        addConstraint(row);

        LinearRow row2 = this.createRow();
        float halfH = (float) (Math.cos(angle) * margin);
        row2.createRowHalfSum(v1a, v3a, v1b, v3b, halfH);
        addConstraint(row2);

    }


    /**
     * The operations the solver needs from the objective and the scratch row; getPivotCandidate
     * receives the visited flags so runPrimal can skip variables it has already tried.
     */
    interface Row {

        void addVariable( Variable variable);

        void clear();

        Variable getKeyVariable();

        Variable getPivotCandidate( LinearSystem linearSystem, boolean[] boolArr);

        void minimize( Row row) ;
    }
}
