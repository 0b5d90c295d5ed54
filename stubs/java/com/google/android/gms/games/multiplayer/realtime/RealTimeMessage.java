// Stand-in for Play Services' real-time game message type (Play Services is not installed here).
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {
}
