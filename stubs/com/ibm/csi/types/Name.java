/*
 * Stand-in for com.ibm.csi.types.Name (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.ArrayList;
import java.util.List;

public class Name {
  private List matches = new ArrayList();
  private int matchCount;

  public Name() {
  }

  public void addMatch(NameMatch value) {
    matches.add(value);
  }

  public void setMatchCount(int matchCount) {
    this.matchCount = matchCount;
  }

  public int getMatchCount() {
    return matchCount;
  }

  public List getMatches() {
    return matches;
  }
}
