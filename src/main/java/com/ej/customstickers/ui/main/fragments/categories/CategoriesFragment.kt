/*
 * Shows the categories passed in as an argument as a two-column grid, or a no-categories message
 * when the list is empty. newInstance stores the list as a Gson JSON string in the arguments, and
 * onViewCreated decodes it back into an array before filling the adapter. The presenter is
 * attached in onViewCreated and detached in onDestroyView. The host's disableCategoriesButton is
 * called with false when the view is created and with true when it is destroyed. The host must be
 * MainActivity, or the casts throw.
 */
package com.ej.customstickers.ui.main.fragments.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.ej.customstickers.R
import com.ej.customstickers.databinding.FragmentCategoriesBinding
import com.ej.customstickers.model.CategoryItem
import com.ej.customstickers.ui.base.BaseFragment
import com.ej.customstickers.ui.base.viewBinding
import com.ej.customstickers.ui.main.MainActivity
import com.ej.customstickers.ui.main.fragments.categories.adapters.CategoryItemAdapter
import com.ej.customstickers.ui.main.fragments.categories.contracts.CategoriesContract
import com.ej.customstickers.util.view.GridSpacingItemDecoration
import com.ej.customstickers.util.view.getPx
import com.ej.customstickers.util.view.toGone
import com.ej.customstickers.util.view.toVisible
import com.google.gson.Gson
import org.koin.android.ext.android.inject

class CategoriesFragment : BaseFragment(), CategoriesContract.View, CategoryItemAdapter.OnClickedListener {

    private val viewBinding by viewBinding(FragmentCategoriesBinding::bind)

    private val presenter : CategoriesContract.Presenter by inject()

    var categoryAdapter: CategoryItemAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(categories: MutableList<CategoryItem>) = CategoriesFragment().apply {
            val bundle = Bundle()
            // The list travels as a JSON string, so onViewCreated must decode it with the same
            // CategoryItem element type.
            bundle.putString(CATEGORIES, Gson().toJson(categories))
            arguments = bundle
        }
        const val CATEGORIES = "CATEGORIES"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments or no CATEGORIES entry, setAdapter is never called, so the layout
        // keeps its inflated visibility.
        arguments?.getString(CATEGORIES)?.let { s ->
            val categories = Gson().fromJson(s, Array<CategoryItem>::class.java)
            setAdapter(categories.toMutableList())
        }

        presenter.onAttach(this)
        (activity as MainActivity).disableCategoriesButton(false)
    }

    override fun setAdapter(categories: MutableList<CategoryItem>) {
        // An empty list hides the grid and shows the message, and no adapter is created, so
        // categoryAdapter stays null.
        if (categories.isEmpty()) {
            viewBinding.categoryNoCatsText.toVisible()
            viewBinding.categoryRv.toGone()
        } else {
            viewBinding.categoryNoCatsText.toGone()
            viewBinding.categoryRv.toVisible()
            val itemDecorationSpacing = getPx(20)

            val layoutManager = GridLayoutManager(requireActivity(), 2)
            viewBinding.categoryRv.layoutManager = layoutManager
            // The span count of 2 matches the GridLayoutManager's two columns, so the 20-unit
            // spacing falls between the right cells.
            viewBinding.categoryRv.addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    itemDecorationSpacing,
                    false
                )
            )
            categoryAdapter = CategoryItemAdapter(this)
            viewBinding.categoryRv.adapter = categoryAdapter
            categoryAdapter?.submitList(categories)
        }
    }

    override fun onCategoryClicked(category: CategoryItem) {
        // The presenter hears of the click before the activity navigates to that category's packs.
        presenter.onCategoryClicked(category)
        (activity as MainActivity).navigateToCategoryPacks(category.id)
    }

    override fun onDestroyView() {
        // The presenter is detached before the view is torn down by super.onDestroyView.
        presenter.onDetach()
        (activity as MainActivity).disableCategoriesButton(true)
        super.onDestroyView()
    }
}
