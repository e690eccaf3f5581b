/*
 * Shows a tabbed pager of extension lists and lets the user add an extension from a zip file
 * picked from device storage. Once the view is bound, onViewCreated wires the pager, tabs, search
 * bar and page listener together. Search text and the closing of the search bar go only to the
 * current page, and only when that page is an AllExtensionFragment. The search icon is hidden on
 * page 0. Adding from storage runs in this order: permission check, file picker, onActivityResult,
 * then loadExtensionFromUri. That method reads the zip into an ExtensionInfo, installs it on an io
 * scheduler and shows the result as a toast on the main scheduler.
 */
package com.cyvivia.app.ui.extensions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.extensions.all.AllExtensionFragment;
import com.cyvivia.app.ui.extensions.manager.RepositoryManagerFragment;
import com.cyvivia.app.widget.SearchView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CryptoUtils;
import io.reactivex.Completable;
import unnamed.ExtensionPagerAdapter;
import unnamed.PluginManager;
import unnamed.AppSchedulers;
import unnamed.FragmentNavigator;
import unnamed.ExtensionInfo;
import unnamed.ColorUtils;
import unnamed.ToastUtils;
import unnamed.ThemeUtils;
import unnamed.TypefaceUtils;
import unnamed.UiUtils;
import unnamed.ZipWriter;
import unnamed.IoUtils;

public class ExtensionFragment extends Fragment implements MoreExtensionPopup.ActionListener {

    @BindView(R.id.tab_extension)
    public TabLayout tabLayout;
    @BindView(R.id.pager_extension)
    public ViewPager pagerExtension;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.search_bar)
    public SearchView searchView;

    /**
     * Created in onViewCreated and null before it. The search helpers below read it to find the
     * page now on screen.
     */
    public ExtensionPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_extensions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        ButterKnife.bind(this, v);
        // Assigning inside the call keeps this field and the pager on the same adapter instance.
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerExtension.setAdapter(pagerAdapter = new ExtensionPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(pagerExtension);
        UiUtils.applyTabTypeface(tabLayout, TypefaceUtils.getTypeface());
        // The optional "book.id" argument picks the starting tab. A missing key gives 0, and the
        // jump happens without animation.
        if (getArguments() != null) {
            int position = getArguments().getInt("book.id", 0);
            pagerExtension.setCurrentItem(position, false);
        }

        searchView.setTextListener(new SearchView.SearchViewTextListener() {
            @Override
            public void onSearchTextChanged(String text) {
                // Every change in the text is forwarded at once, so the list filters as the user
                // types. Submitting does nothing extra.
                searchAllExtensions(text);
            }

            @Override
            public void onSearchSubmitted(String text) {
            }
        });
        searchView.setListener(new SearchView.SearchViewVisibilityListener() {
            @Override
            public void onSearchHidden() {
                // Closing the search bar restores the unfiltered list on the current page.
                clearAllExtensionSearch();
            }

            @Override
            public void onSearchShown() {
            }
        });
        pagerExtension.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateSearchVisibility(position);
            }
        });
        // The listener is added after setCurrentItem above, so it never saw the starting page.
        // This call sets the icon for that page.
        updateSearchVisibility(pagerExtension.getCurrentItem());
    }

    /**
     * Shows count as a badge on the tab at index. A count of zero or less removes the badge. An
     * index with no tab makes getTabAt return null, and nothing happens.
     */
    public void setTabBadge(int index, int count) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            if (count > 0) {
                BadgeDrawable badge = tab.getOrCreateBadge();
                badge.setNumber(count);
                badge.setBackgroundColor(ThemeUtils.resolveColorAttr(R.attr.colorTextToolBar));
                // The text colour is the inverse of the badge background, keeping the number
                // readable in any theme.
                badge.setBadgeTextColor(ColorUtils.invert(ThemeUtils.resolveColorAttr(R.attr.colorTextToolBar)));
            } else {
                tab.removeBadge();
            }
        }
    }

    public void goToTabSearch() {
        // Scrolls to page 1 with animation. Because it is nonzero, the page listener then makes
        // the search icon visible.
        pagerExtension.setCurrentItem(1);
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        FragmentNavigator.back(requireActivity());
    }

    @OnClick(R.id.iv_search)
    public void openSearch() {
        searchView.showSearch();
    }

    @OnClick(R.id.iv_more)
    public void onShowMore(View v) {
        MoreExtensionPopup popup = new MoreExtensionPopup(requireActivity(), this);
        popup.showAsDropDown(v);
    }

    @Override
    public void openExtensionManager() {
        FragmentNavigator.open(requireActivity(), RepositoryManagerFragment.class);
    }

    @Override
    public void addExtensionFromStorage() {
        // The file picker opens only after READ_EXTERNAL_STORAGE is granted. If the user denies
        // it, nothing happens.
        Dexter.withContext(requireActivity())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        openFilePicker();
                    }
                }).check();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used in openFilePicker. A cancelled pick or a null intent
        // is ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            loadExtensionFromUri(data.getData());
        }
    }

    public final void clearAllExtensionSearch() {
        Fragment fragment = pagerAdapter.getCurrentFragment();
        // Pages of any other type are skipped, so search acts only on an AllExtensionFragment.
        if (fragment instanceof AllExtensionFragment) {
            ((AllExtensionFragment) fragment).refresh();
        }
    }

    public final void searchAllExtensions(String text) {
        Fragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment instanceof AllExtensionFragment) {
            ((AllExtensionFragment) fragment).search(text);
        }
    }

    public final void updateSearchVisibility(int position) {
        // INVISIBLE rather than GONE keeps the icon's space in the toolbar, so the layout does not
        // shift between pages. On page 0 an open search bar is also closed.
        ivSearch.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (position == 0 && searchView.getVisibility() == View.VISIBLE) {
            searchView.hideSearch();
        }
    }

    public final void openFilePicker() {
        Intent intent = new Intent();
        // Any MIME type is accepted. CATEGORY_OPENABLE limits results to URIs that can be opened
        // as a stream, which loadExtensionFromUri needs.
        intent.setType("*/*")
                .setAction(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1001);
    }

    @SuppressLint("CheckResult")
    public final void loadExtensionFromUri(Uri uri) {
        try {
            ContentResolver contentResolver = requireActivity().getContentResolver();
            InputStream is = contentResolver.openInputStream(uri);
            // json collects script sources keyed by their path under src/. extension receives the
            // metadata and the icon. readPluginEntry fills both, once per zip entry.
            JSONObject json = new JSONObject();
            ExtensionInfo extension = new ExtensionInfo();
            ZipWriter.readEntries(is, (in, entry) -> readPluginEntry(extension, json, in, entry));
            // An archive with no .js or .lua file under src/ stops here, with no toast.
            if (json.length() == 0) return;
            extension.setContent(json.toString());
            extension.setLocalSource(true);
            // The name is set only by readPluginJson. An archive without plugin.json, or with an
            // empty "name", ends here with an error toast.
            if (TextUtils.isEmpty(extension.getName())) {
                ToastUtils.error(requireActivity(), R.string.add_extension_error).show();
                return;
            }
            Completable
                    .create(emitter -> {
                        PluginManager.getInstance().install(extension);
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    })
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.main())
                    .subscribe(this::showAddSuccess, this::showAddError);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Only three kinds of entry are used: a root "plugin.json" (exact, case-sensitive), a .js or
     * .lua file whose path starts with src/ (case-insensitive), and a root "icon.png". Directories
     * and all other entries are skipped. Exceptions are caught per entry and never reach
     * readEntries.
     */
    private void readPluginEntry(ExtensionInfo extension, JSONObject json, InputStream is, ZipEntry entry) {
        try {
            if (entry.isDirectory()) return;
            String name = entry.getName();
            if (name.equals("plugin.json")) {
                ByteArrayOutputStream binaryStream = new ByteArrayOutputStream();
                IoUtils.copy(is, binaryStream);
                String jsonStr = binaryStream.toString("UTF-8");
                readPluginJson(extension, jsonStr);
            } else if (name.toLowerCase().startsWith("src/")) {
                if (name.toLowerCase().endsWith(".js") || name.toLowerCase().endsWith(".lua")) {
                    ByteArrayOutputStream binaryStream = new ByteArrayOutputStream();
                    IoUtils.copy(is, binaryStream);
                    String jsStr = binaryStream.toString("UTF-8");
                    // substring(4) drops the "src/" prefix. For example, "src/search.js" is stored
                    // as "search.js" and "SRC/lib/a.lua" as "lib/a.lua". A later entry with the
                    // same key overwrites the earlier one.
                    json.put(name.substring(4, name.length()), jsStr);
                }
            } else if (name.equals("icon.png")) {
                ByteArrayOutputStream binaryStream = new ByteArrayOutputStream();
                IoUtils.copy(is, binaryStream);
                byte[] icon = binaryStream.toByteArray();
                extension.setIcon("data:image/*;base64," + CryptoUtils.toBase64(icon));
            }
        } catch (Exception e) {
            // ignored
        }
    }

    public final void readPluginJson(ExtensionInfo extension, String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        // getJSONObject throws JSONException when "metadata" or "script" is missing.
        // readPluginEntry catches it, so the extension keeps whichever fields were set before the
        // throw.
        JSONObject metadata = jsonObject.getJSONObject("metadata");
        // The id depends only on "source". Two archives with the same source get the same id,
        // whatever their name or version.
        extension.setId(CryptoUtils.hash("local - " + metadata.optString("source")));
        // optString gives "" and optInt gives 0 for keys that are absent, so missing metadata
        // fields never throw.
        extension.setAuthor(metadata.optString("author"));
        extension.setVersion(metadata.optInt("version"));
        extension.setSource(metadata.optString("source"));
        extension.setName(metadata.optString("name"));
        extension.setLanguage(metadata.optString("language"));
        extension.setLocal(metadata.optString("local"));
        extension.setRegexp(metadata.optString("regexp"));
        extension.setDescription(metadata.optString("description"));
        extension.setType(metadata.optString("type"));
        extension.setPriority(metadata.optInt("priority", 0));
        extension.setTag(metadata.optString("tag"));

        /* Script */
        JSONObject script = jsonObject.getJSONObject("script");
        extension.setChapScript(script.optString("chap"));
        extension.setDetailScript(script.optString("detail"));
        extension.setSearchScript(script.optString("search"));
        extension.setTocScript(script.optString("toc"));
        extension.setPageScript(script.optString("page"));
        extension.setHomeScript(script.optString("home"));
        extension.setGenreScript(script.optString("genre"));

        /* Config */
        JSONObject config = jsonObject.optJSONObject("config");
        // "config" is optional. Without it, delay and thread count keep the values ExtensionInfo
        // already holds.
        if (config != null) {
            extension.setDelay(config.optInt("delay", 0));
            extension.setThreadNum(config.optInt("thread_num", 0));
        }

        // Set to the install time, not to any date in the archive.
        extension.setLastUpdate(System.currentTimeMillis());
    }

    private void showAddSuccess() {
        // The application context is used, so the toast does not depend on the fragment still
        // being attached when the install finishes.
        ToastUtils.success(App.getInstance(), R.string.add_extension_success).show();
    }

    private void showAddError(Throwable e) {
        ToastUtils.error(App.getInstance(), R.string.add_extension_error).show();
    }
}
