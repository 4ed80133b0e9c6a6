/*
 * Empty base class, which AdEventReporter extends.
 */
package ad.core;

public class AdEventBase {

}
