/*
 * Forwards a successful JSON response to the fragment's parser but skips an empty object, so the
 * current list stays as it was.
 */
package app.selravio.iconpack;

import com.android.volley.Response;

import org.json.JSONObject;

class JsonSuccessListener implements Response.Listener<JSONObject> {
    final HotIconPackFragment owner;

    JsonSuccessListener(HotIconPackFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        if (response.length() > 0) {
            owner.parseIconPacks(response);
        }
    }
}
