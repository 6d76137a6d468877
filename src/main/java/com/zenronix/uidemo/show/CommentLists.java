package com.zenronix.uidemo.show;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the two comment lists. Entries are cast to TaskInfo when read.
 */
final class CommentLists {
  public List primaryComments = new ArrayList();

  public List secondaryComments = new ArrayList();

  /** The same lists under the names the loader and tabs use: hot = this picture's, new = all. */
  public List hotComments = secondaryComments;

  public List newComments = primaryComments;
}
