/*
 * Connection states with fixed integer codes 0 to 3, converted to codes by getValue and back by
 * getHSPState.
 */
package com.ixrorio.hsp;

public enum HSPState
{
  HSP_STATE_INIT(0),
  HSP_STATE_ONLINE(1),
  HSP_STATE_OFFLINE(2),
  HSP_STATE_UNAVAILABLE(3);

  private final int mValue;

  private HSPState(int value)
  {
    this.mValue = value;
  }

  /**
   * Linear search over the four states; any other code returns null.
   */
  public static HSPState getHSPState(int value)
  {
    for (HSPState state : values())
      if (state.getValue() == value)
        return state;
    return null;
  }

  public final int getValue()
  {
    return this.mValue;
  }
}
