/*
 * Shows one sticker pack that arrives as JSON in the fragment's arguments. newInstance serializes
 * the pack with Gson, and onViewCreated parses it back, attaches the presenter, fills in the title
 * and author, and builds a four-column sticker grid. The pack button passes the pack's identifier
 * and name to the host activity. The host background is turned on in initViews and off in
 * onDestroyView, and the presenter is attached and detached in the same pair of callbacks. The
 * host activity must be a MainActivity, because the code casts to it directly.
 */
package com.ej.customstickers.ui.main.fragments.pack

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.ej.customstickers.R
import com.ej.customstickers.databinding.FragmentPackBinding
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.base.BaseFragment
import com.ej.customstickers.ui.base.viewBinding
import com.ej.customstickers.ui.main.MainActivity
import com.ej.customstickers.ui.main.fragments.pack.adapters.PackAdapter
import com.ej.customstickers.ui.main.fragments.pack.contracts.PackContract
import com.ej.customstickers.util.view.GridSpacingItemDecoration
import com.ej.customstickers.util.view.getPx
import com.google.gson.Gson
import org.koin.android.ext.android.inject

/**
 * Acts as the presenter's view and as the click listener for its own buttons.
 */
class PackFragment : BaseFragment(), PackContract.View, View.OnClickListener {

    private val presenter: PackContract.Presenter by inject()
    private val viewBinding: FragmentPackBinding by viewBinding(FragmentPackBinding::bind)

    var pack: StickerPack? = null
    var packAdapter: PackAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pack, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the PACK key are missing, pack stays null: analytics gets null, the
        // texts are built from null, and no grid is set up.
        arguments?.getString(PACK)?.let {
            pack = Gson().fromJson(it, StickerPack::class.java)
        }
        // The presenter is attached before any request is made of it.
        presenter.onAttach(this)
        presenter.packInfoViewAnalytics(pack)
        initViews()
        pack?.let {
            setAdapter(it)
        }
    }

    private fun initViews() {
        viewBinding.packBtn.setOnClickListener(this)
        viewBinding.packTitle.setText(pack?.name)
        // String concatenation with a null publisher gives "By: null".
        viewBinding.packAuthor.setText("By: " + pack?.publisher)
        (activity as MainActivity).showBackground(true)
    }

    private fun setAdapter(pack: StickerPack) {
        val spacing = 20.getPx()
        // The span count here must match the column count passed to the decoration below.
        val layoutManager = GridLayoutManager(requireActivity(), 4)
        viewBinding.packRv.layoutManager = layoutManager
        // Each call adds another decoration, and it only happens once per view creation.
        viewBinding.packRv.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                spacing,
                false
            )
        )
        packAdapter = PackAdapter(pack.identifier)
        viewBinding.packRv.adapter = packAdapter
        // Stickers named empty_sticker.webp are hidden. A null sticker list submits null, which
        // ListAdapter treats as an empty list.
        val stickers = pack.stickers?.filter { it.imageFileName != "empty_sticker.webp" }
        packAdapter?.submitList(stickers)
    }

    override fun onDestroyView() {
        (activity as MainActivity).showBackground(false)
        presenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        /**
         * Bundle key shared by newInstance, which writes it, and onViewCreated, which reads it.
         */
        const val PACK = "PACK"

        @JvmStatic
        fun newInstance(pack: StickerPack): PackFragment {
            val args = Bundle()
            val fragment = PackFragment()
            val gson = Gson()
            // The pack travels through the Bundle as a JSON string.
            val packString = gson.toJson(pack)
            args.putString(PACK, packString)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.main_activity_share -> {
                Log.d("bla", "bla")
            }
            // initViews registers this fragment only on packBtn. With a null pack a click does
            // nothing.
            R.id.pack_btn -> {
                pack?.let {
                    (activity as MainActivity).addStickerPackToApp(
                        identifier = it.identifier,
                        stickerPackName = it.name
                    )
                }
            }
        }
    }
}
