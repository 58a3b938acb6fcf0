/*
 * Declares no fields or methods of its own.
 */
package shopapp.myrealket.models;

public class SlidingImagesType {
}
