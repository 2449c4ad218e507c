/*
 * A package-private enum with three constants and no fields or methods.
 */
package mss.project1;

enum ButtonsState
{
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
