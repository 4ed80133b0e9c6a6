/*
 * Declares an abstract base type that implements AdContainer and adds no members of its own.
 */
package ad.core;

public abstract class BaseAdEventListener implements AdContainer {
}
