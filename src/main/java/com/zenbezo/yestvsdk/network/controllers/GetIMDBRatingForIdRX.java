/*
 * Fetches a rating for one content id through an RxJava observable instead of a Retrofit callback,
 * and reports the result to the listener held by the base controller. start appends the id and
 * "/rating" to the factory URL and sends the key parameter. It runs the call on the io scheduler
 * and delivers results on a new thread. The first success, HTTP error or failure clears the
 * listener, so any later emission is ignored. Nothing is sent and no callback fires when the user
 * is not logged in.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.IMDBRatingItem;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetIMDBRatingForIdRX extends YTVAbsController<IMDBRatingItem> {

	/**
	 * Set to true by the constructor; when false, start reports an error at once and sends no
	 * request.
	 */
	private boolean mIsValid;
	private String mId;

	public GetIMDBRatingForIdRX (String id) {
		mId = id;
		mIsValid = true;
	}

	/**
	 * The query holds only the key read from ConfigurationManager at call time.
	 */
	private HashMap<String, String> createParams () {
		HashMap<String, String> params = new HashMap<>();
		params.put ("api_key", ConfigurationManager.getInstance ().getImdbApiKey ());
		return params;
	}

	@Override
	public void start () {

		if (!mIsValid) {
			mListener.onError (ResponseType.GET_IDMB_RATING, new YTVNetworkException ("invalid ID"));
			return;
		}

		if (AuthenticationManager.getInstance ().isLoggedIn ()) {

			// The call is not stored in mCall and the Disposable from onSubscribe is not kept, so
			// this request's lifetime is the Rx subscription alone.
			YTVApi ytvApi = YTVAbsController.getNoretryClient ().create (YTVApi.class);

			String urlToUse = YTVUrlFactory.getIMDBRatingUrl ();
			// No separator is inserted here: for id "abc" the URL is the factory value followed
			// directly by "abc/rating".
			urlToUse += mId;
			urlToUse += "/rating";
			ytvApi.getIMDBRatingForId (urlToUse, createParams ())
					.subscribeOn (Schedulers.io ())
					.observeOn (Schedulers.newThread ())
					.subscribe (new Observer<Response<IMDBRatingItem>> () {

						@Override
						public void onSubscribe (Disposable d) {}

						@Override
						public void onNext (Response<IMDBRatingItem> response) {
							// Clearing the listener after the first callback makes delivery
							// one-shot.
							if (mListener != null) {
								if (response.isSuccessful ()) {

									NetworkResponse networkResponse =
											new NetworkResponse<> (ResponseType.GET_IDMB_RATING, response.body (), getExtra ());
									mListener.onSuccess (networkResponse);

								} else {
									mListener.onError (ResponseType.GET_IDMB_RATING, new YTVNetworkException (response));
								}
								mListener = null;
							}
						}

						@Override
						public void onError (Throwable e) {
							if (mListener != null) {
								mListener.onError (ResponseType.GET_IDMB_RATING, new YTVNetworkException (e));
								mListener = null;
							}
						}

						@Override
						public void onComplete () {

						}
					});
		}
	}

	/**
	 * Only reached through the base class's Retrofit callback path; the Rx request above never
	 * enqueues a Call, so it does not come through here.
	 */
	@Override
	public void onResponse (Call<IMDBRatingItem> call, Response<IMDBRatingItem> response) {
		super.onResponse (call, response);
	}

	@Override
	public void onFailure (Call<IMDBRatingItem> call, Throwable t) {
		super.onFailure (call, t);
	}
}
