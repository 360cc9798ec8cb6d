/*
 * Stores one row's coefficients as a sparse list. Parallel arrays hold each entry's variable id
 * and coefficient, and nextIndices links the used slots into a chain that starts at head and ends
 * at -1. The chain is kept in ascending id order because each new entry is inserted after the last
 * entry with a smaller id. Slots freed by removals are marked with id -1 and reused before the
 * arrays double. Every insert or removal also updates the variable's refCount and, through
 * addToRow or removeFromRow, its record of the owning row. The row operations read other rows'
 * tableaux and turn ids back into Variable objects through the pool.
 */
package unnamed;

import java.util.Arrays;

public class SimplexTableau {
    /**
     * Number of entries linked from head; every traversal also stops after this many steps.
     */
    int size = 0;
    private int capacity = 8;
    private Variable lastVariable = null;
    /**
     * Variable id per slot; -1 marks a slot freed by a removal so that a later insert can reuse
     * it.
     */
    private int[] variableIds;
    /**
     * Slot of the next entry in the chain, or -1 after the last entry.
     */
    private int[] nextIndices;
    private float[] constants;
    /**
     * First slot of the chain, or -1 when the row is empty.
     */
    private int head = -1;
    /**
     * Highest slot handed out so far, so the next insert normally goes to tail + 1; once full is
     * set, removals point it at the most recently freed slot instead.
     */
    private int tail = -1;
    /**
     * Set once tail reaches the last slot; from then on a new entry needs a freed slot or a larger
     * array.
     */
    private boolean full = false;
    /**
     * Row passed to addToRow and removeFromRow, so each variable tracks the rows that contain it.
     */
    private final LinearRow owner;
    /**
     * Source of Variable objects by id through pool.variables.
     */
    private final VariablePool pool;

    SimplexTableau(LinearRow owner, VariablePool pool) {
        this.variableIds = new int[capacity];
        this.nextIndices = new int[capacity];
        this.constants = new float[capacity];
        this.owner = owner;
        this.pool = pool;
    }

    /**
     * Sets the variable's coefficient to exactly multiplier, replacing any old value; a zero
     * multiplier removes the entry instead.
     */
    public final void add(Variable variable, float multiplier) {
        if (multiplier == 0.0F) {
            this.remove(variable, true);
        } else {
            int index;
            if (this.head != -1) {
                index = this.head;
                int modCount = 0;
                int lastIndex = -1;

                // The scan either finds an existing entry or leaves in lastIndex the last entry
                // with a smaller id, which is where the new entry gets linked.
                while(index != -1 && modCount < this.size) {
                    if (this.variableIds[index] == variable.id) {
                        this.constants[index] = multiplier;
                        return;
                    }

                    if (this.variableIds[index] < variable.id) {
                        lastIndex = index;
                    }

                    index = this.nextIndices[index];
                    ++modCount;
                }

                // Picks a slot: with capacity 8 and slots 0..2 in use (tail 2) it is slot 3. When
                // full, a tail slot freed by remove is reused; otherwise the index is pushed past
                // the end.
                index = this.tail + 1;
                if (this.full) {
                    if (this.variableIds[this.tail] == -1) {
                        index = this.tail;
                    } else {
                        index = this.variableIds.length;
                    }
                }

                // The index is past the end, but some slot is free, so scan for the first id of
                // -1.
                if (index >= this.variableIds.length && this.size < this.variableIds.length) {
                    for(int i = 0; i < this.variableIds.length; ++i) {
                        if (this.variableIds[i] == -1) {
                            index = i;
                            break;
                        }
                    }
                }

                // No slot is free, so the arrays double and the entry takes the first new slot:
                // capacity 8 becomes 16, the entry goes to slot 8, and tail is set to 7 so that
                // the increment below moves it to 8.
                if (index >= this.variableIds.length) {
                    index = this.variableIds.length;
                    this.capacity *= 2;
                    this.full = false;
                    this.tail = index - 1;
                    this.constants = Arrays.copyOf(this.constants, this.capacity);
                    this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                    this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
                }

                this.variableIds[index] = variable.id;
                this.constants[index] = multiplier;
                // Linking after the predecessor keeps ascending id order; with no smaller id, the
                // entry becomes the new head.
                if (lastIndex != -1) {
                    this.nextIndices[index] = this.nextIndices[lastIndex];
                    this.nextIndices[lastIndex] = index;
                } else {
                    this.nextIndices[index] = this.head;
                    this.head = index;
                }

                // refCount and addToRow change only for a new entry; overwriting an existing
                // coefficient returned earlier without touching them.
                ++variable.refCount;
                variable.addToRow(this.owner);
                ++this.size;
                if (!this.full) {
                    ++this.tail;
                }

                // Every slot now holds an entry, so the next insert must search for a free slot or
                // grow the arrays.
                if (this.size >= this.variableIds.length) {
                    this.full = true;
                }

                // Clamp tail to the last slot.
                if (this.tail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            } else {
                // Empty row: the entry goes in slot 0 as the only element.
                this.head = 0;
                this.constants[this.head] = multiplier;
                this.variableIds[this.head] = variable.id;
                this.nextIndices[this.head] = -1;
                ++variable.refCount;
                variable.addToRow(this.owner);
                ++this.size;
                if (!this.full) {
                    ++this.tail;
                    if (this.tail >= this.variableIds.length) {
                        this.full = true;
                        this.tail = this.variableIds.length - 1;
                    }
                }
            }

        }
    }

    /**
     * Adds multiplier to the variable's coefficient instead of replacing it, and inserts the entry
     * if it is absent. A zero multiplier changes nothing. If the sum is exactly 0, as with 1.5
     * plus -1.5, the entry is unlinked and its slot freed; removeFromRow decides whether the
     * variable also forgets the owner row.
     */
    final void addWithRemoval(Variable variable, float multiplier, boolean removeFromRow) {
        if (multiplier != 0.0F) {
            int index;
            if (this.head != -1) {
                index = this.head;
                int modCount = 0;
                int lastIndex = -1;

                while(index != -1 && modCount < this.size) {
                    if (this.variableIds[index] == variable.id) {
                        this.constants[index] += multiplier;
                        if (this.constants[index] == 0.0F) {
                            if (index == this.head) {
                                this.head = this.nextIndices[index];
                            } else {
                                // lastIndex is the last smaller id seen, which in the sorted chain
                                // is the direct predecessor.
                                this.nextIndices[lastIndex] = this.nextIndices[index];
                            }

                            if (removeFromRow) {
                                variable.removeFromRow(this.owner);
                            }

                            this.variableIds[index] = -1;
                            // When full, pointing tail at the freed slot lets the next insert
                            // reuse it without scanning.
                            if (this.full) {
                                this.tail = index;
                            }

                            --variable.refCount;
                            --this.size;
                        }

                        return;
                    }

                    if (this.variableIds[index] < variable.id) {
                        lastIndex = index;
                    }

                    index = this.nextIndices[index];
                    ++modCount;
                }

                // New entry: the slot choice, growth and linking follow the same steps as in add.
                index = this.tail + 1;
                if (this.full) {
                    if (this.variableIds[this.tail] == -1) {
                        index = this.tail;
                    } else {
                        index = this.variableIds.length;
                    }
                }

                if (index >= this.variableIds.length && this.size < this.variableIds.length) {
                    for(int i = 0; i < this.variableIds.length; ++i) {
                        if (this.variableIds[i] == -1) {
                            index = i;
                            break;
                        }
                    }
                }

                if (index >= this.variableIds.length) {
                    index = this.variableIds.length;
                    this.capacity *= 2;
                    this.full = false;
                    this.tail = index - 1;
                    this.constants = Arrays.copyOf(this.constants, this.capacity);
                    this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                    this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
                }

                this.variableIds[index] = variable.id;
                this.constants[index] = multiplier;
                if (lastIndex != -1) {
                    this.nextIndices[index] = this.nextIndices[lastIndex];
                    this.nextIndices[lastIndex] = index;
                } else {
                    this.nextIndices[index] = this.head;
                    this.head = index;
                }

                ++variable.refCount;
                variable.addToRow(this.owner);
                ++this.size;
                if (!this.full) {
                    ++this.tail;
                }

                if (this.tail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            } else {
                this.head = 0;
                this.constants[this.head] = multiplier;
                this.variableIds[this.head] = variable.id;
                this.nextIndices[this.head] = -1;
                ++variable.refCount;
                variable.addToRow(this.owner);
                ++this.size;
                if (!this.full) {
                    ++this.tail;
                    if (this.tail >= this.variableIds.length) {
                        this.full = true;
                        this.tail = this.variableIds.length - 1;
                    }
                }
            }

        }
    }

    /**
     * Unlinks the variable's entry and returns its coefficient, or 0 when the row is empty or the
     * variable is absent. andRemoveOwner decides whether the variable forgets the owner row;
     * refCount drops either way.
     */
    public final float remove(Variable variable, boolean andRemoveOwner) {
        if (this.lastVariable == variable) {
            this.lastVariable = null;
        }

        if (this.head != -1) {
            int index = this.head;
            int modCount = 0;
            int lastIndex = -1;

            while(index != -1 && modCount < this.size) {
                if (this.variableIds[index] == variable.id) {
                    if (index == this.head) {
                        this.head = this.nextIndices[index];
                    } else {
                        this.nextIndices[lastIndex] = this.nextIndices[index];
                    }

                    if (andRemoveOwner) {
                        variable.removeFromRow(this.owner);
                    }

                    --variable.refCount;
                    --this.size;
                    // Marking the slot -1 lets the insert paths find it again. The coefficient
                    // stays in the array, so it can still be returned below.
                    this.variableIds[index] = -1;
                    if (this.full) {
                        this.tail = index;
                    }

                    return this.constants[index];
                }

                lastIndex = index;
                index = this.nextIndices[index];
                ++modCount;
            }

            return 0.0F;
        } else {
            return 0.0F;
        }
    }

    /**
     * Tells each listed variable to forget the owner row, then resets the chain to empty; the next
     * insert starts again at slot 0.
     */
    public final void clear() {
        int index = this.head;

        for(int modCount = 0; index != -1 && modCount < this.size; index = this.nextIndices[index]) {
            Variable v = this.pool.variables[this.variableIds[index]];
            if (v != null) {
                v.removeFromRow(this.owner);
            }

            ++modCount;
        }

        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.size = 0;
    }

    final boolean contains(Variable variable) {
        if (this.head != -1) {
            int index = this.head;

            for(int modCount = 0; index != -1 && modCount < this.size; index = this.nextIndices[index]) {
                if (this.variableIds[index] == variable.id) {
                    return true;
                }

                ++modCount;
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Flips the sign of every coefficient in place.
     */
    void negate() {
        int index = this.head;

        for(int modCount = 0; index != -1 && modCount < this.size; index = this.nextIndices[index]) {
            this.constants[index] *= -1.0F;
            ++modCount;
        }

    }

    /**
     * Divides every coefficient by scale, so a scale of 2 turns 4 into 2 and -3 into -1.5.
     */
    void scale(float scale) {
        int index = this.head;

        for(int modCount = 0; index != -1 && modCount < this.size; index = this.nextIndices[index]) {
            this.constants[index] /= scale;
            ++modCount;
        }

    }

    /**
     * A variable counts as single-use when refCount is at most 1, meaning at most one row entry
     * holds it.
     */
    private boolean isSingleUse(Variable var, LinearSystem system) {
        return var.refCount <= 1;
    }

    /**
     * Picks a pivot. Among UNRESTRICTED variables with a nonzero coefficient of either sign, it
     * takes the one with the smallest coefficient; failing that, among other types, the one with
     * the most negative coefficient. A later candidate without a smaller value still wins if it is
     * single-use and the current pick is not. Returns null when nothing qualifies.
     */
    Variable pickPivot(LinearSystem system) {
        int index = this.head;
        int modCount = 0;
        boolean pivotIsSingleUse = false;
        boolean restrictedIsSingleUse = false;
        float pivotValue = 0.0F;
        float restrictedValue = 0.0F;
        Variable restrictedPivot = null;
        Variable pivot = null;

        while(true) {
            while(index != -1 && modCount < this.size) {
                float value = this.constants[index];
                Variable v = this.pool.variables[this.variableIds[index]];
                // values close to zero are treated as zero and dropped from the row
                if (value < 0.0F) {
                    // For example, -0.0005 and 0.0005 become 0 while -0.002 is kept. A zeroed
                    // entry stays linked with coefficient 0, so size is unchanged.
                    if (value > -0.001F) {
                        this.constants[index] = 0.0F;
                        v.removeFromRow(this.owner);
                        value = 0.0F;
                    }
                } else if (value < 0.001F) {
                    this.constants[index] = 0.0F;
                    v.removeFromRow(this.owner);
                    value = 0.0F;
                }

                if (value == 0.0F) {
                    index = this.nextIndices[index];
                    ++modCount;
                } else {
                    if (v.type == Variable.Type.UNRESTRICTED) {
                        if (restrictedPivot == null) {
                            restrictedIsSingleUse = this.isSingleUse(v, system);
                            restrictedValue = value;
                            restrictedPivot = v;
                        } else if (restrictedValue > value) {
                            restrictedIsSingleUse = this.isSingleUse(v, system);
                            restrictedValue = value;
                            restrictedPivot = v;
                        } else if (!restrictedIsSingleUse) {
                            boolean aux = this.isSingleUse(v, system);
                            if (aux) {
                                restrictedIsSingleUse = true;
                                restrictedValue = value;
                                restrictedPivot = v;
                            }
                        }
                    } else if (restrictedPivot == null && value < 0.0F) {
                        // Other types count only with a negative coefficient, and only while no
                        // UNRESTRICTED candidate has been seen. A slack at -2 followed by an
                        // unrestricted variable at 0.5 therefore returns the unrestricted one.
                        if (pivot == null) {
                            pivotIsSingleUse = this.isSingleUse(v, system);
                            pivotValue = value;
                            pivot = v;
                        } else if (pivotValue > value) {
                            pivotIsSingleUse = this.isSingleUse(v, system);
                            pivotValue = value;
                            pivot = v;
                        } else if (!pivotIsSingleUse) {
                            boolean aux = this.isSingleUse(v, system);
                            if (aux) {
                                pivotIsSingleUse = true;
                                pivotValue = value;
                                pivot = v;
                            }
                        }
                    }

                    index = this.nextIndices[index];
                    ++modCount;
                }
            }

            return restrictedPivot != null ? restrictedPivot : pivot;
        }
    }

    /**
     * Replaces each occurrence of row.variable with row's contents: its coefficient m is removed,
     * m times each of row's entries is merged in through addWithRemoval, and row.constant * m is
     * added to goalRow.constant. With m = 3 and a row holding constant 2 and entries y 1 and z -4,
     * this row gains y 3 and z -12, and the constant grows by 6. row.variables must be a
     * SimplexTableau because it is cast.
     */
    final void substitute(LinearRow goalRow, LinearRow row, boolean removeFromRow) {
        int index = this.head;
        int modCount = 0;

        while(index != -1 && modCount < this.size) {
            if (this.variableIds[index] == row.variable.id) {
                float multiplier = this.constants[index];
                this.remove(row.variable, removeFromRow);
                SimplexTableau rowTableau = (SimplexTableau)row.variables;
                int i = rowTableau.head;

                for(int av = 0; i != -1 && av < rowTableau.size; ++av) {
                    Variable variable = this.pool.variables[rowTableau.variableIds[i]];
                    this.addWithRemoval(variable, rowTableau.constants[i] * multiplier, removeFromRow);
                    i = rowTableau.nextIndices[i];
                }

                goalRow.constant += row.constant * multiplier;
                if (removeFromRow) {
                    row.variable.removeFromRow(goalRow);
                }

                // Removals and inserts relink the chain, so the scan restarts from head.
                index = this.head;
                modCount = 0;
            } else {
                index = this.nextIndices[index];
                ++modCount;
            }
        }

    }

    /**
     * Expands each variable whose index is not -1, using rows[index] as its definition, in the
     * same way as substitute, and always updates owner links. A row marked isInitialized
     * contributes only its constant, not its entries.
     */
    void substituteAll(LinearRow goalRow, LinearRow[] rows) {
        int index = this.head;
        int modCount = 0;

        while(index != -1 && modCount < this.size) {
            Variable variable = this.pool.variables[this.variableIds[index]];
            int row_index = variable.index;
            if (row_index != -1) {
                float multiplier = this.constants[index];
                this.remove(variable, true);
                LinearRow newRow = rows[row_index];
                if (!newRow.isInitialized) {
                    SimplexTableau rowTableau = (SimplexTableau)newRow.variables;
                    int i = rowTableau.head;

                    for(int av = 0; i != -1 && av < rowTableau.size; ++av) {
                        Variable var = this.pool.variables[rowTableau.variableIds[i]];
                        this.addWithRemoval(var, rowTableau.constants[i] * multiplier, true);
                        i = rowTableau.nextIndices[i];
                    }
                }

                goalRow.constant += newRow.constant * multiplier;
                newRow.variable.removeFromRow(goalRow);
                index = this.head;
                modCount = 0;
            } else {
                index = this.nextIndices[index];
                ++modCount;
            }
        }

    }

    /**
     * Returns the SLACK or ERROR variable with the most negative coefficient, skipping ignore and
     * any id flagged in avoid (a null avoid skips none). A slack at -1 and an error at -3 give the
     * error variable; null means no coefficient below 0 qualified.
     */
    Variable findSlackCandidate(boolean[] avoid, Variable ignore) {
        int index = this.head;
        float minValue = 0.0F;
        Variable retValue = null;

        for(int modCount = 0; index != -1 && modCount < this.size; ++modCount) {
            if (this.constants[index] < 0.0F) {
                Variable variable = this.pool.variables[this.variableIds[index]];
                if ((avoid == null || !avoid[variable.id]) && variable != ignore && (variable.type == Variable.Type.SLACK || variable.type == Variable.Type.ERROR)) {
                    float value = this.constants[index];
                    if (value < minValue) {
                        minValue = value;
                        retValue = variable;
                    }
                }
            }

            index = this.nextIndices[index];
        }

        return retValue;
    }

    /**
     * Counts by position in the chain, not by slot, so 0 is head; a position out of range gives
     * null.
     */
    final Variable getVariable(int index) {
        int i = this.head;
        int modCount = 0;

        while(i != -1 && modCount < this.size) {
            if (modCount == index) {
                return this.pool.variables[this.variableIds[i]];
            }

            i = this.nextIndices[i];
            ++modCount;
        }

        return null;
    }

    /**
     * Walks by chain position like getVariable; a position out of range gives 0.
     */
    final float getValueAt(int index) {
        int i = this.head;
        int modCount = 0;

        while(i != -1 && modCount < this.size) {
            if (modCount == index) {
                return this.constants[i];
            }

            i = this.nextIndices[i];
            ++modCount;
        }

        return 0.0F;
    }

    /**
     * Returns v's coefficient, or 0 when v is absent, so absence and a zero coefficient look the
     * same.
     */
    public final float get(Variable v) {
        int i = this.head;
        int modCount = 0;

        while(i != -1 && modCount < this.size) {
            if (this.variableIds[i] == v.id) {
                return this.constants[i];
            }

            i = this.nextIndices[i];
            ++modCount;
        }

        return 0.0F;
    }

    /**
     * Lists entries in chain order as " -> coefficient : variable".
     */
    @Override
    public String toString() {
        String result = "";
        int i = this.head;

        for(int modCount = 0; i != -1 && modCount < this.size; ++modCount) {
            result = result + " -> ";
            result = result + this.constants[i] + " : ";
            result = result + this.pool.variables[this.variableIds[i]];
            i = this.nextIndices[i];
        }

        return result;
    }
}
