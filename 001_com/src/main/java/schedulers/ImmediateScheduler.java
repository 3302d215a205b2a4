/*
 * Final BaseScheduler subclass that adds no members of its own.
 */
package schedulers;

public final class ImmediateScheduler extends BaseScheduler {
}
