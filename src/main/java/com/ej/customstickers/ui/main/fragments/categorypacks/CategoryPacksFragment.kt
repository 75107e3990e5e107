/*
 * Shows the sticker packs of one category as a vertical list. The category id goes into the
 * fragment arguments in newInstance and is read back in onViewCreated. The fragment then attaches
 * itself to the presenter and asks for that category's stickers, and the results come back through
 * setStickers. A tap to add a pack goes to MainActivity. A tap for pack info goes first to the
 * presenter and then to MainActivity. The presenter is attached when the view is created and
 * detached in onDestroyView.
 */
package com.ej.customstickers.ui.main.fragments.categorypacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ej.customstickers.R
import com.ej.customstickers.databinding.FragmentCategoryPacksBinding
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.base.BaseFragment
import com.ej.customstickers.ui.base.viewBinding
import com.ej.customstickers.ui.main.MainActivity
import com.ej.customstickers.ui.main.fragments.categorypacks.adapters.CategoryStickerPackAdapter
import com.ej.customstickers.ui.main.fragments.categorypacks.contracts.CategoryPacksContract
import org.koin.android.ext.android.getKoinScope

class CategoryPacksFragment : BaseFragment(),
        CategoryPacksContract.View,
        CategoryStickerPackAdapter.OnClickedListener{

    /**
     * Resolved from the fragment's Koin scope on first access, which is the attach call in
     * onViewCreated.
     */
    private val presenter: CategoryPacksContract.Presenter by lazy {
        getKoinScope().get()
    }

    /**
     * Stays null when the arguments are missing or lack the key, and in that case getStickers
     * receives null.
     */
    var categoryId: String? = null

    private var stickersAdapter: CategoryStickerPackAdapter? = null

    private val viewBinding: FragmentCategoryPacksBinding by viewBinding(FragmentCategoryPacksBinding::bind)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_category_packs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString(CATEGORY_ID)?.let{
            categoryId = it
        }

        presenter.onAttach(this)
        presenter.getStickers(categoryId)
    }

    /**
     * Each call creates a new layout manager and adapter, so a second call replaces the whole list
     * instead of diffing it against the earlier one.
     */
    override fun setStickers(stickers: List<StickerPack>) {
        val manager = LinearLayoutManager(requireActivity())
        viewBinding.categoryPacksRv.layoutManager = manager
        stickersAdapter = CategoryStickerPackAdapter(this)
        viewBinding.categoryPacksRv.adapter = stickersAdapter
        stickersAdapter?.submitList(stickers)
    }

    /**
     * Casting the host to MainActivity throws if the fragment is hosted by another activity.
     */
    override fun addStickerPack(stickerPack: StickerPack) {
        (activity as MainActivity).addStickerPackToApp(stickerPack.identifier, stickerPack.name)
    }

    override fun stickerPackInfo(stickerPack: StickerPack) {
        // The presenter is told about the tap before the activity handles the pack info.
        presenter.stickerPackInfoClicked(stickerPack)
        (activity as MainActivity).checkPackInfoDeepLink(stickerPack)
    }

    companion object {
        /**
         * Used as the argument key by both newInstance and onViewCreated, so the two must agree.
         */
        const val CATEGORY_ID = "CATEGORY_ID"
        @JvmStatic
        fun newInstance(categoryId: String) =
            CategoryPacksFragment().apply {
                arguments = Bundle().apply {
                    putString(CATEGORY_ID, categoryId)
                }
            }
    }

    override fun onDestroyView() {
        // Detaching before the base teardown makes the presenter drop this view before the view is
        // destroyed.
        presenter.onDetach()
        super.onDestroyView()
    }
}
