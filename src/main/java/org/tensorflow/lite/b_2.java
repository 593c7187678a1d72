/*
 * Plain holder of two nullable Booleans, an int preset to -1, and a delegate list.
 */
package org.tensorflow.lite;

import java.util.ArrayList;
import java.util.List;

import unnamed.InterpreterDelegate;

public class b_2 {
  Boolean b;

  int a = -1;

  Boolean c;

  final List<InterpreterDelegate> d = new ArrayList<>();
}
