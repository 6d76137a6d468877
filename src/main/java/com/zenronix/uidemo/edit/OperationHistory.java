/*
 * Undo/redo record holding an operation type and two EditableViews, one for undo and one for redo.
 * Records are kept on two static stacks that the whole process shares, and clearAll empties both.
 */
package com.zenronix.uidemo.edit;

import java.util.Stack;

/**
 * 撤消重做数据记录
 */
public final class OperationHistory {

  /**
   * Static, so every editor in the process works on the same history.
   */
  private static Stack undoStack = new Stack();
  private static Stack redoStack = new Stack();
  int operationType;
  private EditableView undoItem;
  private EditableView redoItem;

  /**
   * 清理所有撤消和重做的数据
   */
  public static void clearAll() {
    undoStack.clear();
    redoStack.clear();
  }

  public static void pushUndo(OperationHistory operationHistory) {
    undoStack.push(operationHistory);
  }

  public static void clearRedo() {
    redoStack.clear();
  }

  public static void pushRedo(OperationHistory operationHistory) {
    redoStack.push(operationHistory);
  }

  /**
   * Stack.pop throws EmptyStackException on an empty stack, so callers must check
   * getUndoStack().isEmpty() first. The getters return the live stacks, not copies.
   */
  public static OperationHistory popUndo() {
    return (OperationHistory) undoStack.pop();
  }

  public static OperationHistory popRedo() {
    return (OperationHistory) redoStack.pop();
  }

  public static Stack getUndoStack() {
    return undoStack;
  }

  public static Stack getRedoStack() {
    return redoStack;
  }

  public final void setUndoItem(EditableView editableView) {
    undoItem = editableView;
  }

  public final void setRedoItem(EditableView editableView) {
    redoItem = editableView;
  }

  public final EditableView getUndoItem() {
    return undoItem;
  }

  public final EditableView getRedoItem() {
    return redoItem;
  }
}
