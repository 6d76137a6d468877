/*
 * Two raw comment lists that the adapter chooses between by listType.
 */
package com.zenronix.uidemo.show;

import java.util.ArrayList;
import java.util.List;

final class CommentLists {
  public List primaryComments = new ArrayList();

  public List secondaryComments = new ArrayList();
}
