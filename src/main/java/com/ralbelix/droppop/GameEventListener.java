/*
 * Receives the integer codes 0 to 7 that DropPopGame's render() sends, one call per code.
 */
package com.ralbelix.droppop;

public interface GameEventListener {
    void onEvent(int eventCode);
}
