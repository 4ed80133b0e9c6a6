/*
 * Empty abstract base for the values stored in the slots map of AdLoadParams.
 */
package ad.core;

public abstract class AdSlot {

}
