/*
 * Names four playback states; no transitions between them are defined here.
 */
package com.mivorio.dev459376.app546895;

enum PlaybackState {
    Stopped,
    Preparing,
    Playing,
    Paused
}
