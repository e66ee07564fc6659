/*
 * Three values for a side: none, left or right.
 */
package com.mivorio.dev459376.app546895;

enum Side {
    NONE, LEFT, RIGHT
}
