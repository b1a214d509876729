/*
 * Searches for content by title, limited to series or movies and optionally to a production year,
 * through an RxJava observable. The constructor fixes the search type and year, and createParams
 * turns them into the query. Some flags are fixed and others are read from ConfigurationManager.
 * start runs the request on the io scheduler and reports on a new thread. The listener is cleared
 * after its first callback, so a result is delivered at most once. Nothing happens when the user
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
import com.zenbezo.yestvsdk.network.response.models.IMDBSearchItemKt;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetIMDBSearchForContentRX extends YTVAbsController<ArrayList<IMDBSearchItemKt>> {
	/**
	 * The constructor always overwrites this with "tvSeries" or "movie", so the empty initial
	 * value is never sent.
	 */
	private String mShowType = "";
	private String mTitle;
	private boolean mIsValid;
	/**
	 * -1 means no year. Only positive years are stored: pYear 0 or -5 leaves -1, and createParams
	 * then omits "year".
	 */
	private int productionYear = -1;

	public GetIMDBSearchForContentRX (String title, boolean isSerie, int pYear) {
		mTitle = title;
		if (isSerie) {
			mShowType = "tvSeries";
		} else {
			mShowType = "movie";
		}
		if (pYear > 0) {
			productionYear = pYear;
		}

		mIsValid = true;
	}

	/**
	 * String.valueOf turns the configured values into text, so a boolean setting is sent as "true"
	 * or "false". "full" and "simple" are always "true".
	 */
	private HashMap<String, String> createParams () {
		HashMap<String, String> params = new HashMap<>();
		params.put ("api_key", ConfigurationManager.getInstance ().getImdbApiKey ());
		params.put ("keywords", mTitle);
		params.put ("showtype", mShowType);
		params.put ("full", "true");
		params.put ("include_akas", String.valueOf (ConfigurationManager.getInstance ().getImdbIncludeAkas ()));
		params.put ("simple", "true");
		params.put ("strict", String.valueOf (ConfigurationManager.getInstance ().getImdbStrict ()));
		if (productionYear > 0)
			params.put ("year", String.valueOf (productionYear));
		return params;
	}

	@Override
	public void start () {

		// Reports through the same search response type. mIsValid is set true in the constructor,
		// so this branch only runs if that changes.
		if (!mIsValid) {
			mListener.onError (ResponseType.GET_IMDB_SEARCH, new YTVNetworkException ("invalid ID"));
			return;
		}

		if (AuthenticationManager.getInstance ().isLoggedIn ()) {

			YTVApi ytvApi = YTVAbsController.getNoretryClient ().create (YTVApi.class);

			// The search URL is used as-is; everything else goes in the query map.
			String urlToUse = YTVUrlFactory.getIMDBSearchUrl ();

			ytvApi.getIMDBSearchContent (urlToUse, createParams ())
					.subscribeOn (Schedulers.io ())
					.observeOn (Schedulers.newThread ())
					.subscribe (new Observer<Response<ArrayList<IMDBSearchItemKt>>>() {
						@Override
						public void onSubscribe (Disposable d) {
						}

						@Override
						public void onNext (Response<ArrayList<IMDBSearchItemKt>> response) {
							if (mListener != null) {
								if (response.isSuccessful ()) {
									NetworkResponse networkResponse =
											new NetworkResponse<> (ResponseType.GET_IMDB_SEARCH, response.body (), getExtra ());
									mListener.onSuccess (networkResponse);

								} else {
									mListener.onError (ResponseType.GET_IMDB_SEARCH, new YTVNetworkException (response));
								}
								// Set to null after either outcome so a second onNext or a later
								// onError cannot notify twice.
								mListener = null;
							}
						}

						@Override
						public void onError (Throwable e) {
							if (mListener != null) {
								mListener.onError (ResponseType.GET_IMDB_SEARCH, new YTVNetworkException (e));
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
	 * These delegate to the base class; the Rx path above bypasses them because no Call is
	 * enqueued.
	 */
	@Override
	public void onResponse (Call<ArrayList<IMDBSearchItemKt>> call, Response<ArrayList<IMDBSearchItemKt>> response) {
		super.onResponse (call, response);
	}

	@Override
	public void onFailure (Call<ArrayList<IMDBSearchItemKt>> call, Throwable t) {
		super.onFailure (call, t);
	}
}
