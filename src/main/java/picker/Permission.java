/*
 * A single-constant enum passed to AreaCode.requestAccess, which ignores its value.
 */
package picker;

/** How a picker asks for the screen before it opens. */
public enum Permission {
    DEFAULT
}
