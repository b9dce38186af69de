// Stand-in for the banner ad SDK (an ad service, not served by any registry here): the ad's model,
// which the project only passes on.
package com.normalad.sdk;

public class ADModel {
}
