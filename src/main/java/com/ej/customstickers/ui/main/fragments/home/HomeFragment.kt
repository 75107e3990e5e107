/*
 * Lists the user's sticker packs on the home screen and carries out the presenter's callbacks that
 * load, insert or remove packs. The presenter is attached when the view is created, then asked for
 * the stickers and the preferences check, and it is detached when the view is destroyed. Its
 * callbacks are expected to arrive between those points, while the view binding is usable. Clicks
 * on list items open a confirmation dialog or are passed to the hosting activity, which is cast to
 * MainActivity. A rate-us popup reports the user's choice back to the presenter and can open the
 * app's store page.
 */
package com.ej.customstickers.ui.main.fragments.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.ej.customstickers.R
import com.ej.customstickers.databinding.FragmentHomeBinding
import com.ej.customstickers.databinding.RateUsPopupBinding
import com.ej.customstickers.databinding.RemovePackDialogBinding
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.base.BaseFragment
import com.ej.customstickers.ui.base.viewBinding
import com.ej.customstickers.ui.main.MainActivity
import com.ej.customstickers.ui.main.fragments.home.adapters.StickerPackAdapter
import com.ej.customstickers.ui.main.fragments.home.contracts.HomeContract
import com.ej.customstickers.util.view.toGone
import com.ej.customstickers.util.view.toVisible
import org.koin.android.ext.android.getKoinScope

class HomeFragment : BaseFragment(), HomeContract.View,
    StickerPackAdapter.OnClickedListener, View.OnClickListener {

    private val viewBinding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::bind)

    /**
     * Resolved from the Koin scope on first use, which is the onAttach call in onViewCreated.
     */
    private val presenter: HomeContract.Presenter by lazy {
        getKoinScope().get<HomeContract.Presenter>()
    }

    /**
     * Stays null until setStickers runs, so the later update callbacks use safe calls and do
     * nothing before the first list arrives.
     */
    var stickersAdapter: StickerPackAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaching comes before the two presenter requests below because the presenter answers
        // through this view.
        presenter.onAttach(this)

        initViews()

        presenter.getStickers()

        presenter.checkPreferences()
    }


    private fun initViews() {
        viewBinding.homeFab.setOnClickListener(this)
    }

    /**
     * Each call builds a new layout manager and adapter and replaces any earlier adapter before
     * submitting the list.
     */
    override fun setStickers(stickers: List<StickerPack>) {
        checkIfThereIsStickers(stickers)
        viewBinding.homeRv.layoutManager = LinearLayoutManager(requireActivity())
        stickersAdapter = StickerPackAdapter(this)
        viewBinding.homeRv.adapter = stickersAdapter
        stickersAdapter?.submitList(stickers)
    }

    /**
     * Only the delete button calls the presenter, passing position through unchanged. Cancel just
     * closes the dialog.
     */
    override fun removeStickerPack(position: Int) {
        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogSizeTheme)
        val binding = RemovePackDialogBinding.inflate(LayoutInflater.from(activity))
        builder.setView(binding.root)
        val dialog: AlertDialog = builder.create()
        binding.removePackDialogCancelBtn.setOnClickListener {
            dialog.dismiss()
        }

        binding.removePackDialogDeleteBtn.setOnClickListener {
            presenter.removeStickerPack(position)
            dialog.dismiss()
        }

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    override fun addStickerPack(stickerPack: StickerPack) {
        (activity as MainActivity)
            .addStickerPackToApp(stickerPack.identifier, stickerPack.name)
    }

    override fun stickerPackInfo(stickerPack: StickerPack) {
        presenter.stickerPackInfoClicked(stickerPack)
        (activity as MainActivity).navigateToStickerInfo(stickerPack)
    }

    /**
     * For example, removing index 2 from five packs leaves four. The adapter drops that row and
     * rebinds from index 2 onward so the rows below are shown at their new positions.
     */
    override fun removeStickerPackFromPosition(position: Int, stickersPacks: List<StickerPack>) {
        checkIfThereIsStickers(stickersPacks)
        stickersAdapter?.notifyItemRemoved(position)
        stickersAdapter?.notifyItemRangeChanged(position, stickersPacks.size)
    }


    /**
     * After the insert notifications, the list scrolls back to its first row.
     */
    override fun stickersPacksUpdated(position: Int, stickersPacks: List<StickerPack>) {
        checkIfThereIsStickers(stickersPacks)
        stickersAdapter?.notifyItemInserted(position)
        stickersAdapter?.notifyItemRangeChanged(position, stickersPacks.size)
        viewBinding.homeRv.scrollToPosition(0)
    }

    /**
     * Each branch sets all five views, so nothing from the previous state is left visible. An
     * empty list shows the welcome text, the prompt and the arrow; otherwise the list and its
     * title are shown.
     */
    private fun checkIfThereIsStickers(stickersPacks: List<StickerPack>) {
        if (stickersPacks.isEmpty()) {
            viewBinding.homeCreateFirstStickerText.toVisible()
            viewBinding.homeArrowDown.toVisible()
            viewBinding.homeWelcome.toVisible()
            viewBinding.homeRv.toGone()
            viewBinding.homeTitle.toGone()
        } else {
            viewBinding.homeRv.toVisible()
            viewBinding.homeWelcome.toGone()
            viewBinding.homeTitle.toVisible()
            viewBinding.homeCreateFirstStickerText.toGone()
            viewBinding.homeArrowDown.toGone()
        }
    }

    override fun showRankUsPopup() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogSizeTheme)
        val binding = RateUsPopupBinding.inflate(LayoutInflater.from(activity))
        builder.setView(binding.root)
        val dialog: AlertDialog = builder.create()

        // "No thanks" and "Rate now" both disable the prompt. Only "Maybe later" defers it.
        binding.popupStarNoThanks.setOnClickListener {
            presenter.disableRankUs()
            dialog.dismiss()
        }

        binding.popupStarMaybeLater.setOnClickListener {
            presenter.setRankUsMaybeLater()
            dialog.dismiss()
        }

        binding.popupStarRateNow.setOnClickListener {
            presenter.disableRankUs()
            dialog.dismiss()
            launchGooglePlay()
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

    }

    /**
     * Opens the store listing for this app's package through the market scheme. If no activity
     * handles that, it falls back to the web listing.
     */
    fun launchGooglePlay() {
        val uri = Uri.parse("market://details?id=" + requireContext().packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        // These flags keep the store out of this app's back stack and open it as a separate task
        // and document.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + requireContext().packageName)
                )
            )
        }
    }


    /**
     * Only the floating action button registers this listener, in initViews.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.home_fab -> {

                (activity as MainActivity).addStickerPackDialog()

            }
        }
    }


    /**
     * The presenter is detached before super so it stops calling into the view before the view is
     * torn down.
     */
    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }
}
