// Stand-in for the banner ad loader (an ad service, not served by any registry here): the listener
// a slot carries; the project calls none of its members.
package adloader;

public interface AdListener {
}
