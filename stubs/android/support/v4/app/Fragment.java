/* Stand-in for android.support.v4 (not served by a registry here): an empty shell that Glide 3.7.0's overloads name. */
package android.support.v4.app;

public class Fragment {
}
