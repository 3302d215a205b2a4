/*
 * Base for rows that keep a buffer row id and can build a Frame from an action and arguments. It
 * keeps the last Frame built for getFrame, and subclasses supply toParams.
 */
package com.fs.db;

import com.fs.clientTCP.action_frames.Frame;

public abstract class BufferClass {
  protected int bufferRowId;
  protected Frame frame = null;

  public void setBufferRowId(int rowId) {
    bufferRowId = rowId;
  }

  public int getBufferRowId() {
    return bufferRowId;
  }

  public Frame generateFrame(String action, String arguments) {
    frame = new Frame('T', action, arguments, false);
    return frame;
  }

  public Frame getFrame() {
    return frame;
  }

  public abstract String toParams(String tableName);
}
