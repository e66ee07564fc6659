/*
 * Five named layout modes; no behavior is attached to them here.
 */
package com.mivorio.dev459376.app546895;

public enum LayoutMode {

    Center,
    Move,
    Zoom,
    Layout,
    Reset
}
