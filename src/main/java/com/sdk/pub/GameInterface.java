package com.sdk.pub;

/**
 * What Unity's messages are handed to: Game.U3dToSdk calls gameMessage(Cmd, Data).
 */
public interface GameInterface {
    String gameMessage(int key, String value);
}
