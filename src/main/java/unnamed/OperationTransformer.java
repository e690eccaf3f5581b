/*
 * Reorders a list of edit operations by swapping adjacent pairs and rewriting their positions and
 * lengths in place. removeRedundantOps repeatedly finds the last type-8 operation that has a non-8
 * operation somewhere after it. It passes that operation and its successor to transformPair, which
 * picks a transform by the successor's type (1, 2 or 4). The transforms may split an operation in
 * two using objects from the pool, and they drop and recycle others, so the list size can change.
 */
package unnamed;

import java.util.List;

import unnamed.OperationHelper.Operation;

public class OperationTransformer {
    /**
     * Supplies new Operation objects for split-off pieces and takes back operations the transforms
     * remove from the list.
     */
    public final OperationPool pool;

    public interface OperationPool {
        Operation obtain(int type, int position, int length, Object data);
        void recycle(Operation op);
    }

    public OperationTransformer(OperationPool pool) {
        this.pool = pool;
    }

    /**
     * Returns the index of the last operation of type 8 that is followed by an
     * operation of another type, or -1 if there is none.
     */
    public final int indexOfRedundantOp(List<Operation> operations) {
        int lastIndex = operations.size() - 1;
        // Scanning backward, this becomes true at the first non-8 operation seen, so any type 8
        // found after that has a later non-8 operation. Example: types [8, 1, 8] return 0, while
        // [1, 8, 8] return -1.
        boolean hasNonSaveOp = false;

        for (int i = lastIndex; i >= 0; i--) {
            if (operations.get(i).type == 8) {
                if (hasNonSaveOp) {
                    return i;
                }
            } else {
                hasNonSaveOp = true;
            }
        }

        return -1;
    }

    public void removeRedundantOps(List<Operation> operations) {
        int idx;
        while ((idx = indexOfRedundantOp(operations)) != -1) {
            // indexOfRedundantOp always returns an index with a successor, so idx + 1 is in range.
            transformPair(operations, idx, idx + 1);
        }
    }

    public final void transformInsert(List<Operation> operations, int insert_i, Operation insert, int operation_i, Operation operation) {
        int length = insert.length;
        // delta_pos nets the shift of operation.position: -1 when insert.length is below it and +1
        // when insert.position is below it. Example: insert (8, 1) and operation (4, 3) give delta
        // -1, insert.position 11 and operation.position 3.
        int delta_pos = 0;

        if (length < operation.position) {
            --delta_pos;
        }
        if (insert.position < operation.position) {
            ++delta_pos;
        }
        // Both insert.position and insert.length act as offsets here and grow by operation.length
        // when they are at or after operation.position.
        if (operation.position <= insert.position) {
            insert.position += operation.length;
        }
        if (operation.position <= length) {
            insert.length = length + operation.length;
        }

        operation.position += delta_pos;
        // The two objects trade slots, so the later operation now comes first.
        operations.set(insert_i, operation);
        operations.set(operation_i, insert);
    }

    public final void transformPair(List<Operation> operations, int op_i, int second_i) {
        // removeRedundantOps passes adjacent indices with op_i first. The earlier operation
        // becomes the first operation argument of each transform.
        Operation operation = operations.get(op_i);
        Operation second = operations.get(second_i);

        // Dispatch on the type of the later operation
        switch (second.type) {
            case 1:
                transformInsert(operations, op_i, operation, second_i, second);
                break;
            case 2:
                transformDelete(operations, op_i, operation, second_i, second);
                break;
            case 4:
                transformSplit(operations, op_i, operation, second_i, second);
                break;
        }
    }

    public void transformDelete(List<Operation> operations, int delete_i, Operation delete, int operation_i, Operation operation) {
        boolean replace_delete;
        boolean have_second_delete;

        // In both branches, have_second_delete is true when operation spans exactly the range
        // between delete.position and delete.length. replace_delete chooses strict rather than
        // inclusive comparisons further down.
        if (delete.position < delete.length) {
            have_second_delete = (operation.position == delete.position && operation.length == delete.length - delete.position);
            replace_delete = false;
        } else {
            have_second_delete = (operation.position == delete.length + 1 && operation.length == delete.position - delete.length);
            replace_delete = true;
        }

        // If delete.length falls inside operation, operation loses one unit and delete becomes a
        // type-2 operation of length 1, with no swap. Operation is removed and recycled if that
        // leaves it empty.
        if (delete.length < operation.position) {
            --operation.position;
        } else if (delete.length < operation.position + operation.length) {
            --operation.length;
            delete.type = 2;
            delete.length = 1;
            if (operation.length == 0) {
                operations.remove(operation_i);
                pool.recycle(operation);
            }
            return;
        }

        Operation second_delete = null;
        // Operation either moves forward one or, if delete.position falls inside it, loses its
        // tail to second_delete. Example: operation (3, 6) with delete.position 5 gives
        // second_delete (6, 4) and operation length 2.
        if (delete.position <= operation.position) {
            ++operation.position;
        } else if (delete.position < operation.position + operation.length) {
            second_delete = pool.obtain(2, delete.position + 1,
                    (operation.position + operation.length) - delete.position, null);
            operation.length = delete.position - operation.position;
        }

        // An exact match drops and recycles delete and puts operation in its slot, so the list
        // shrinks by one.
        if (have_second_delete) {
            operations.set(delete_i, operation);
            operations.remove(operation_i);
            pool.recycle(delete);
            return;
        }

        // Shifts both endpoints of delete back past second_delete and operation. This branch
        // treats an endpoint equal to the start as not after it, while the else branch counts it
        // as after.
        if (replace_delete) {
            if (second_delete != null) {
                if (delete.position > second_delete.position) {
                    delete.position -= second_delete.length;
                }
                if (delete.length > second_delete.position) {
                    delete.length -= second_delete.length;
                }
            }
            if (delete.position > operation.position) {
                delete.position -= operation.length;
            }
            if (delete.length > operation.position) {
                delete.length -= operation.length;
            }
        } else {
            if (second_delete != null) {
                if (delete.position >= second_delete.position) {
                    delete.position -= second_delete.length;
                }
                if (delete.length >= second_delete.position) {
                    delete.length -= second_delete.length;
                }
            }
            if (delete.position >= operation.position) {
                delete.position -= operation.length;
            }
            if (delete.length >= operation.position) {
                delete.length -= operation.length;
            }
        }
        operations.set(delete_i, operation);
        // If the endpoints meet after shifting, delete is taken out of the list.
        if (delete.position != delete.length) {
            operations.set(operation_i, delete);
        } else {
            operations.remove(operation_i);
        }

        if (second_delete != null) {
            // Inserting at delete_i puts second_delete first and pushes operation and delete one
            // slot later.
            operations.add(delete_i, second_delete);
        }
    }

    public void transformSplit(List<Operation> operations, int split_i, Operation split, int operation_i, Operation operation) {
        Operation second_insert = null;
        Operation delete = null;
        // Two steps, as in transformDelete: split.length, then split.position, each either shifts
        // operation by one or cuts it. Example: operation (2, 5) with split.position 4 yields a
        // type-4 tail (5, 3) and operation length 2.
        if (split.length < operation.position) {
            --operation.position;
        } else if (split.length < operation.position + operation.length) {
            --operation.length;
            second_insert = pool.obtain(4, split.position, 1, operation.data);
        }

        if (split.position <= operation.position) {
            ++operation.position;
        } else if (split.position < operation.position + operation.length) {
            int proceding_text_length = (operation.position + operation.length) - split.position;
            delete = pool.obtain(4, split.position + 1, proceding_text_length, operation.data);
            operation.length -= proceding_text_length;
        }

        // split takes the later slot, and operation keeps the earlier one unless its length
        // reached zero.
        operations.set(operation_i, split);
        if (operation.length > 0) {
            operations.set(split_i, operation);
        } else {
            operations.remove(split_i);
            pool.recycle(operation);
        }

        if (second_insert != null) {
            operations.add(split_i, second_insert);
        }

        // Both adds use split_i, so the final order is delete, second_insert, operation if kept,
        // then split.
        if (delete != null) {
            operations.add(split_i, delete);
        }
    }
}
