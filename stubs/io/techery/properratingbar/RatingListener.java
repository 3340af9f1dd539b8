// Stand-in for ProperRatingBar's listener (io.techery:properratingbar), which the registry does not serve: only the members the app calls.
package io.techery.properratingbar;

public interface RatingListener {

    void onRatePicked(ProperRatingBar ratingBar);
}
