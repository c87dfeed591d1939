/* Stand-in for the UMP consent SDK (not served by any registry here): consent is never required. */
package com.google.android.ump;

public class FormError {
}
