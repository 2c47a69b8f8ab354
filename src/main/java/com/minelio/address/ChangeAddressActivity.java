/*
 * Loads the user's delivery addresses from the server, shows each one as a list row, and sends a
 * new address built from the form fields. The GET request (what 0) and the POST request (what 1)
 * both answer through AddressHandler on the main thread. A tapped row, or an address the server
 * reports as created, is stored as the current address, and the screen closes with RESULT_OK. Any
 * other POST answer shows the server's error message when its body can be parsed.
 */
package com.minelio.address;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.cart.FSAddress;
import com.minelio.model.cart.FSAddressCity;
import com.minelio.model.cart.FSAddressError;
import com.minelio.net.HttpApi;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's delivery addresses from the server, and adds one from the form below the list.
 * The picked or added one becomes the current address (FanShopApplication.saveAddress) and the
 * screen closes with RESULT_OK; a field the server refuses is told in a toast.
 */
public class ChangeAddressActivity extends Activity {
    /**
     * Kept parallel to the adapter's rows, so index i in both lists is the same address.
     * showAddresses clears and refills both lists together, and onItemClick depends on that.
     */
    private final List<FSAddress> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_address_activity);
        ListView listView = (ListView) findViewById(R.id.address_list);
        // The adapter starts with its own empty list of row strings and stays empty until the GET
        // answer arrives.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position can be used directly as an index into addresses because the rows
                // were added in the same order as the addresses.
                pick(addresses.get(position));
            }
        });
        findViewById(R.id.address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
        // The request code 0 lets the handler tell the list answer apart from the add answer,
        // which uses 1.
        HttpApi.getAsync(new AddressHandler(this), "https://api.shop.example/fsaddress/", 0);
    }

    private void pick(FSAddress address) {
        // The address is saved before setResult and finish, so a caller that sees RESULT_OK can
        // already read it as the current address.
        FanShopApplication.saveAddress(address);
        setResult(RESULT_OK);
        finish();
    }

    private void addAddress() {
        FSAddress address = new FSAddress();
        // Every field is trimmed before it is sent, and an empty field goes out as an empty
        // string; this method does no checks, so any field the server refuses comes back in the
        // error body.
        address.setAcceptor(text(R.id.address_acceptor));
        address.setPhone(text(R.id.address_phone));
        address.setCitybyString("", text(R.id.address_city));
        address.setDetailed(text(R.id.address_detailed));
        HttpApi.postJson(new AddressHandler(this), "https://api.shop.example/fsaddress/", 1, JsonUtils.simpleToJson(address));
    }

    /**
     * The field text is trimmed at both ends, so "  abc " becomes "abc".
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void showAddresses(List<FSAddress> list) {
        addresses.clear();
        adapter.clear();
        for (FSAddress address : list) {
            FSAddressCity city = address.getCity();
            // When the city is null, place is empty. Otherwise place is the province, a space, the
            // city name and a space, with null parts turned into empty strings. For example,
            // province "P" with a null name gives "P  ".
            String place = city == null ? "" : StringUtils.nullToEmpty(city.getProvince()) + " " + StringUtils.nullToEmpty(city.getName()) + " ";
            addresses.add(address);
            // A row reads acceptor, two spaces, phone, a line break, then place followed by the
            // detailed part.
            adapter.add(address.getAcceptor() + "  " + address.getPhone() + "\n" + place + address.getDetailed());
        }
        // The rows have already been cleared at this point, so an empty answer leaves an empty
        // list plus a toast.
        if (list.isEmpty()) {
            Utils.showResToast(R.string.address_none);
        }
    }

    /**
     * The handler is static and holds the activity only weakly, so a pending answer does not keep
     * a closed activity reachable.
     */
    private static class AddressHandler extends Handler {
        private final WeakReference<ChangeAddressActivity> ref;

        AddressHandler(ChangeAddressActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChangeAddressActivity activity = ref.get();
            // The message is dropped when the activity has been collected or when checkNetMessage
            // rejects it.
            if (activity == null || !Utils.checkNetMessage(msg)) {
                return;
            }
            // what 0 means the list answer; any other message is the POST answer, and its HTTP
            // status is carried in arg1.
            if (msg.what == 0) {
                List<FSAddress> list = JsonUtils.fromJson((String) msg.obj, new TypeToken<List<FSAddress>>() {});
                // A body that does not parse is treated as an empty list, so the rows are cleared
                // and the "none" toast appears.
                activity.showAddresses(list == null ? new ArrayList<FSAddress>() : list);
            } else if (msg.arg1 == HttpURLConnection.HTTP_CREATED) {
                // Status 201 means the address was created, and the parsed address becomes the
                // current one.
                activity.pick(JsonUtils.fromJson((String) msg.obj, FSAddress.class));
            } else {
                // The error toast appears only when the body parses as an error object; otherwise
                // nothing is shown.
                FSAddressError error = JsonUtils.fromJson((String) msg.obj, FSAddressError.class);
                if (error != null) {
                    Utils.showToastText(error.getReadableErrorMessage());
                }
            }
        }
    }
}
