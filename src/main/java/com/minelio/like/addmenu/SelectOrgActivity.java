/*
 * Lists the stored organizations and, when one is tapped, opens CreateGroup for it. Organizations
 * are read from OrgMineOrgWrapper's database helper and kept in orgs, with a parallel list of
 * names that backs a plain ListView. A tap starts CreateGroup with that organization's id under
 * request code 17880. Only an OK result for that code is passed back to the caller, after which
 * this screen finishes.
 */
package com.minelio.like.addmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.minelio.custom.app.BaseActivity;
import com.minelio.model.social.FSOrgMineOrganization;
import com.minelio.model.social.OrgMineOrgWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's organizations to create a group in. The group form is opened for that
 * organization and its result is handed back to the caller.
 */
public class SelectOrgActivity extends Activity {
    /**
     * Filled only in onCreate and in step with the adapter's names, so index i here is row i of
     * the list; entries are only appended, never removed.
     */
    private final List<FSOrgMineOrganization.FSOrganization> orgs = new ArrayList<>();

    /**
     * Starts this screen with an empty extras bundle, since onCreate reads nothing from its
     * intent.
     */
    public static class SelectOrgStarter extends BaseActivity.ActivityStarter {
        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return SelectOrgActivity.class;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            return new Bundle();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        // Null wrappers, wrappers without an organization and organizations whose id fails
        // isLegalId get no row, so the list can be shorter than the stored rows.
        for (OrgMineOrgWrapper wrapper : OrgMineOrgWrapper.getStaticDbHelper().getAll()) {
            FSOrgMineOrganization.FSOrganization org = wrapper == null ? null : wrapper.getFsOrganization();
            if (org != null && FSOrgMineOrganization.FSOrganization.isLegalId(org.getId())) {
                orgs.add(org);
                names.add(org.getName());
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectOrgActivity.this, CreateGroup.class);
                // The position indexes orgs directly, which holds because names and orgs were
                // appended together in the loop above.
                intent.putExtra("create_group_org_id", (long) orgs.get(position).getId());
                startActivityForResult(intent, 17880);
            }
        });
        setContentView(listView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form, or a result for another request code, leaves this picker open so
        // another organization can be chosen; on success the form's data is forwarded unchanged.
        if (requestCode == 17880 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
