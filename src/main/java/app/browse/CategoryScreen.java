/*
 * Builds the home category screen entirely in code: a header and footer in one accent color, a
 * banner image, a colored separator band with a round logo, and a grid of five cards below the
 * logo. Each card click fills the shared args field with a title string id, a content type and a
 * color, then opens a new TaxonomyScreen with those arguments and the logo view. TaxonomyScreen
 * reads exactly these three keys. Views are positioned with RelativeLayout rules, so any view that
 * another rule refers to must get an id before that rule is added.
 */
package app.browse;

import static app.util.DisplayUtils.dp;
import static app.util.DisplayUtils.getString2;
import static app.util.DisplayUtils.getTypeface;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import common.util.LayoutUtils;

import ir.nordero.environment.R;

public class CategoryScreen extends BaseFragment {

    /**
     * Replaced by a fresh Bundle on every card click, so it only ever holds the arguments of the
     * most recent click.
     */
    public Bundle args;

    /**
     * Returns a new view tree on each call; apart from building views, its only lasting effect is
     * the click listeners that later write args.
     */
    @Override
    public View createView(Context context) {
        RelativeLayout mainLayout = new RelativeLayout(context);
        // Right-to-left direction flips start-relative placement, but the card grid below uses the
        // absolute LEFT_OF rule, so each card sits to the left of the card it refers to in either
        // direction.
        mainLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // The header height of 56 is the offset the banner image is placed below, so changing it
        // means changing that top offset too.
        mainLayout.addView(
                buildHeader(
                        context,
                        getString2(R.string.app_name),
                        "#85AF4C",
                        false,
                        true),
                LayoutUtils.relativeParams(-1, 56));
        // Pinned to the bottom edge in the same accent color as the header and the separator band.
        mainLayout.addView(buildFooter(context, "#85AF4C"),
                LayoutUtils.ruledParams(-1, 30, RelativeLayout.ALIGN_PARENT_BOTTOM));


        ImageView flower = new ImageView(context);
        flower.setAdjustViewBounds(true);
        flower.setScaleType(ImageView.ScaleType.CENTER_CROP);
        flower.setId(View.generateViewId());
        // Glide loads the drawable asynchronously into the view, so the banner can appear after
        // the layout is first shown.
        Glide.with(context)
                .asDrawable()
                .load(R.drawable.butterfly_on_flower)
                .into(flower);

        // Placed under the 56-high header and 200 high, which puts the separator's top at 56 + 200
        // = 256 in the call below.
        mainLayout.addView(
                flower,
                LayoutUtils.relativeParams(-1, 200, 0, 56, 0, 0));

        View colorSeperator = new View(context);
        // The id is needed because the shadow strip's BELOW rule on parms refers to it; without an
        // id that rule would have no anchor to resolve.
        colorSeperator.setId(View.generateViewId());
        colorSeperator.setBackgroundColor(Color.parseColor("#85AF4C"));
        View seperatorShadow = new View(context);
        seperatorShadow.setBackgroundColor(Color.parseColor("#68922F"));
        // Second 5-high strip, placed directly under the colored band by the BELOW rule added
        // next.
        RelativeLayout.LayoutParams parms = LayoutUtils.relativeParams(-1, 5);
        parms.addRule(RelativeLayout.BELOW, colorSeperator.getId());

        ImageView logo = new ImageView(context);
        logo.setId(View.generateViewId());
        logo.setImageResource(R.drawable.logo);
        logo.setBackgroundResource(R.drawable.circle);
        // setTransitionName exists only from API 21, hence the version check; on older devices the
        // logo simply has no transition name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            logo.setTransitionName("logo_transition");
        }
        logo.setPadding(dp(8), dp(8), dp(8), dp(8));
        RelativeLayout.LayoutParams logoParam = LayoutUtils.relativeParams(80, 80);
        logoParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The logo has no BELOW rule, so this fixed top margin alone sets its height on screen and
        // must be kept in step with the header, banner and separator offsets.
        logoParam.setMargins(0, dp(215), 0, 0);


        // The band and shadow are added before the logo, and later children draw on top, so the
        // logo covers them wherever they overlap.
        mainLayout.addView(colorSeperator, LayoutUtils.relativeParams(-1, 5, 0, 256, 0, 0));
        mainLayout.addView(seperatorShadow, parms);
        mainLayout.addView(logo, logoParam);


        // First card of the grid: the attractions, animals, multimedia and publishers cards are
        // all placed relative to it, directly or through each other, so its id must be set.
        CardView areasCard = new CardView(context);
        areasCard.setId(View.generateViewId());
        areasCard.setCardBackgroundColor(Color.parseColor("#50ED87"));
        areasCard.setRadius(dp(15));
        areasCard.setPadding(dp(8), dp(8), dp(8), dp(8));
        // The whole card is the click target; the color passed here also tints the next screen's
        // header, footer and spinner.
        areasCard.setOnClickListener(
                view -> {
                    args = new Bundle();
                    args.putInt("title", R.string.areas);
                    args.putString("content_type", "areas");
                    args.putString("color", "#50ED87");
                    // The logo view is handed to openFragment along with the arguments; it is the
                    // same view that got the transition name above.
                    LayoutUtils.openFragment(new TaxonomyScreen(), args, logo);

                });

        ImageView areaIcon = new ImageView(context);
        areaIcon.setId(View.generateViewId());
        areaIcon.setImageResource(R.drawable.areas);
        areaIcon.setBackgroundResource(R.drawable.circle);
        areaIcon.setPadding(dp(8), dp(8), dp(8), dp(8));

        TextView areaText = new TextView(context);
        areaText.setText(getString2(R.string.areas));
        areaText.setTextColor(Color.parseColor("#7A7A7A"));
        areaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        areaText.setTypeface(getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        // Centers the label under the icon; the BELOW rule depends on the icon's generated id.
        RelativeLayout.LayoutParams textParam = LayoutUtils.relativeParams(-2,-2);
        textParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParam.addRule(RelativeLayout.BELOW,areaIcon.getId());

        RelativeLayout relar = new RelativeLayout(context);
        // Each icon is 80 square, offset 10 from the top and centered in its card.
        relar.addView(areaIcon,LayoutUtils.relativeParams(80,80,0,10,0,0, RelativeLayout.CENTER_HORIZONTAL));
        relar.addView(areaText,textParam);
        areasCard.addView(relar, LayoutUtils.relativeParams(-1,-1));

        // Small cards are 110 by 130. RelativeLayout subtracts an anchor's left margin when
        // placing a LEFT_OF child, so this dp(5) also sets the gap before the attractions card.
        RelativeLayout.LayoutParams areasCardParam = LayoutUtils.relativeParams(110, 130);
        areasCardParam.setMargins(dp(5),0,0,0);




        CardView attractions = new CardView(context);
        attractions.setId(View.generateViewId());
        attractions.setCardBackgroundColor(Color.parseColor("#FEB83F"));
        attractions.setRadius(dp(15));

        attractions.setOnClickListener(view -> {
            args = new Bundle();
            args.putInt("title", R.string.attractions);
            args.putString("content_type", "attractions");
            args.putString("color", "#FEB83F");
            LayoutUtils.openFragment(new TaxonomyScreen(), args, logo);

        });

        ImageView attractionsIcon = new ImageView(context);
        attractionsIcon.setId(View.generateViewId());
        attractionsIcon.setImageResource(R.drawable.attraction);
        attractionsIcon.setBackgroundResource(R.drawable.circle);
        attractionsIcon.setPadding(dp(8), dp(8), dp(8), dp(8));

        TextView attractionsText = new TextView(context);
        attractionsText.setText(getString2(R.string.attractions));
        attractionsText.setTextColor(Color.parseColor("#7A7A7A"));
        attractionsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        attractionsText.setTypeface(getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        RelativeLayout.LayoutParams textAttParam = LayoutUtils.relativeParams(-2,-2);
        textAttParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textAttParam.addRule(RelativeLayout.BELOW,attractionsIcon.getId());

        RelativeLayout att_relar = new RelativeLayout(context);
        att_relar.addView(attractionsIcon,LayoutUtils.relativeParams(80,80,0,10,0,0, RelativeLayout.CENTER_HORIZONTAL));
        att_relar.addView(attractionsText,textAttParam);
        attractions.addView(att_relar, LayoutUtils.relativeParams(-1,-1));

        // Sits left of the areas card, and its own dp(5) left margin in turn spaces the animals
        // card that is LEFT_OF it.
        RelativeLayout.LayoutParams attParam = LayoutUtils.relativeParams(110, 130);
        attParam.addRule(RelativeLayout.LEFT_OF, areasCard.getId());
        attParam.setMargins(dp(5), 0, 0, 0);


        // Animals and plants share one card with two click targets, so the listeners sit on the
        // two inner layouts rather than on the card.
        RelativeLayout right_column_layout = new RelativeLayout(context);
        CardView animals_card = new CardView(context);
        // No id is set on this card because no rule refers to it.
        animals_card.setCardBackgroundColor(Color.parseColor("#D5ED50"));
        animals_card.setRadius(dp(15));
        RelativeLayout relative_animals = new RelativeLayout(context);
        // Needs an id because the plants layout is placed BELOW it.
        relative_animals.setId(View.generateViewId());
        relative_animals.setOnClickListener(view -> {
            args = new Bundle();
            args.putInt("title", R.string.animals);
            args.putString("content_type", "animals");
            args.putString("color", "#D5ED50");
            LayoutUtils.openFragment(new TaxonomyScreen(), args, logo);

        });

        ImageView animals_icon = new ImageView(context);
        animals_icon.setId(View.generateViewId());
        animals_icon.setImageResource(R.drawable.animals);
        animals_icon.setBackgroundResource(R.drawable.circle);
        animals_icon.setPadding(dp(16), dp(16), dp(16), dp(16));

        TextView animals_text = new TextView(context);
        animals_text.setId(View.generateViewId());
        animals_text.setText(getString2(R.string.animals));
        animals_text.setTextColor(Color.parseColor("#7A7A7A"));
        animals_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        animals_text.setTypeface(getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        RelativeLayout.LayoutParams animals_text_param = LayoutUtils.relativeParams(-2,-2);
        animals_text_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        animals_text_param.addRule(RelativeLayout.BELOW,animals_icon.getId());

        relative_animals.addView(animals_icon,LayoutUtils.relativeParams(80,80,0,10,0,0, RelativeLayout.CENTER_HORIZONTAL));
        relative_animals.addView(animals_text,animals_text_param);




        RelativeLayout relative_plants = new RelativeLayout(context);
        relative_plants.setOnClickListener(view -> {
            args = new Bundle();
            args.putInt("title", R.string.plants);
            args.putString("content_type", "plants");
            // Plants opens with the same color as animals because both sit on that one card.
            args.putString("color", "#D5ED50");
            LayoutUtils.openFragment(new TaxonomyScreen(), args, logo);

        });

        ImageView plants_icon = new ImageView(context);
        plants_icon.setId(View.generateViewId());
        plants_icon.setImageResource(R.drawable.plants);
        plants_icon.setBackgroundResource(R.drawable.circle);
        plants_icon.setPadding(dp(16), dp(16), dp(16), dp(16));


        TextView plants_text = new TextView(context);
        plants_text.setText(getString2(R.string.plants));
        plants_text.setTextColor(Color.parseColor("#7A7A7A"));
        plants_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        plants_text.setTypeface(getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        RelativeLayout.LayoutParams animals_plants_param = LayoutUtils.relativeParams(-2,-2);
        animals_plants_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        animals_plants_param.addRule(RelativeLayout.BELOW,plants_icon.getId());

        // The plants icon uses a top offset of 20, larger than the 10 used by the other icons.
        relative_plants.addView(plants_icon,LayoutUtils.relativeParams(80,80,0,20,0,0, RelativeLayout.CENTER_HORIZONTAL));
        relative_plants.addView(plants_text,animals_plants_param);

        // Animals and plants share one tall card, plants stacked below animals.
        RelativeLayout.LayoutParams animal_plant_param = LayoutUtils.relativeParams(-1,-2);
        animal_plant_param.addRule(RelativeLayout.BELOW,relative_animals.getId());
        // RelativeLayout sorts children by their rule dependencies, so adding plants before
        // animals still places plants underneath.
        right_column_layout.addView(relative_plants,animal_plant_param);
        right_column_layout.addView(relative_animals,LayoutUtils.relativeParams(-1,-2));
        animals_card.addView(right_column_layout, LayoutUtils.relativeParams(-1,-1));


        // 265 high spans both rows of small cards: 130 + the 5 top margin of the second row + 130
        // = 265.
        RelativeLayout.LayoutParams animal_param = LayoutUtils.relativeParams(110,265);
        // LEFT_OF attractions puts this tall card at the far end of the chain, past the areas and
        // attractions cards.
        animal_param.addRule(RelativeLayout.LEFT_OF,attractions.getId());


        CardView multimedia = new CardView(context);
        multimedia.setId(View.generateViewId());
        multimedia.setCardBackgroundColor(Color.parseColor("#92ED50"));
        multimedia.setRadius(dp(15));

        multimedia.setOnClickListener(view -> {
            args = new Bundle();
            args.putInt("title", R.string.multimedia);
            args.putString("content_type", "multimedia");
            args.putString("color", "#92ED50");
            LayoutUtils.openFragment(new TaxonomyScreen(), args, logo);

        });
        ImageView multimediaIcon = new ImageView(context);
        multimediaIcon.setId(View.generateViewId());
        multimediaIcon.setImageResource(R.drawable.multimedia);
        multimediaIcon.setBackgroundResource(R.drawable.circle);
        multimediaIcon.setPadding(dp(16), dp(16), dp(16), dp(16));
        TextView multimediaText = new TextView(context);
        multimediaText.setText(getString2(R.string.multimedia));
        multimediaText.setTextColor(Color.parseColor("#7A7A7A"));
        multimediaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        multimediaText.setTypeface(getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        RelativeLayout.LayoutParams multi_param = LayoutUtils.relativeParams(-2,-2);
        multi_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        multi_param.addRule(RelativeLayout.BELOW,multimediaIcon.getId());
        RelativeLayout rl = new RelativeLayout(context);
        rl.addView(multimediaIcon,LayoutUtils.relativeParams(80,80,0,10,0,0, RelativeLayout.CENTER_HORIZONTAL));
        rl.addView(multimediaText,multi_param);
        multimedia.addView(rl, LayoutUtils.relativeParams(-1,-1));
        RelativeLayout.LayoutParams multimediaParm = LayoutUtils.relativeParams(110,130);
        // Second row: below the areas card, with a 5 top margin that forms the gap between rows.
        multimediaParm.addRule(RelativeLayout.BELOW,areasCard.getId());
        multimediaParm.setMargins(dp(5),dp(5),0,0);

        CardView publishers = new CardView(context);
        publishers.setId(View.generateViewId());
        publishers.setCardBackgroundColor(Color.parseColor("#E9DF35"));
        publishers.setRadius(dp(15));

        publishers.setOnClickListener(view -> {
            args = new Bundle();
            args.putInt("title", R.string.publishers);
            args.putString("content_type", "publishers");
            args.putString("color", "#E9DF35");
            LayoutUtils.openFragment(new TaxonomyScreen(), args, logo);

        });




        ImageView publishersIcon = new ImageView(context);
        publishersIcon.setId(View.generateViewId());
        publishersIcon.setImageResource(R.drawable.publishers);
        publishersIcon.setBackgroundResource(R.drawable.circle);

        publishersIcon.setPadding(dp(16), dp(16), dp(16), dp(16));

        TextView publishersText = new TextView(context);
        publishersText.setText(getString2(R.string.publishers));
        publishersText.setTextColor(Color.parseColor("#7A7A7A"));
        publishersText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        publishersText.setTypeface(getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        RelativeLayout.LayoutParams pub_param = LayoutUtils.relativeParams(-2,-2);
        pub_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pub_param.addRule(RelativeLayout.BELOW,publishersIcon.getId());
        RelativeLayout pub_relar = new RelativeLayout(context);
        pub_relar.addView(publishersIcon,LayoutUtils.relativeParams(80,80,0,10,0,0, RelativeLayout.CENTER_HORIZONTAL));
        pub_relar.addView(publishersText,pub_param);
        publishers.addView(pub_relar, LayoutUtils.relativeParams(-1,-1));

        RelativeLayout.LayoutParams publishersParam = LayoutUtils.relativeParams(110,130);
        // Both rules are needed: BELOW attractions fixes its row and LEFT_OF multimedia fixes its
        // column, so its horizontal position follows multimedia, not attractions.
        publishersParam.addRule(RelativeLayout.BELOW,attractions.getId());
        publishersParam.addRule(RelativeLayout.LEFT_OF, multimedia.getId());
        publishersParam.setMargins(dp(5),dp(5),0,0);


        // Wraps its content, so its size comes from the grid, three columns of 110, and cardsParm
        // centers it horizontally.
        RelativeLayout cards_layout = new RelativeLayout(context);
        cards_layout.setPadding(dp(8), 0, dp(8), 0);


        // Placement comes from the rules, not from add order, but every card a rule refers to must
        // share this parent for the rule to resolve.
        cards_layout.addView(areasCard,areasCardParam);
        cards_layout.addView(attractions,attParam);
        cards_layout.addView(animals_card,animal_param);
        cards_layout.addView(multimedia,multimediaParm);
        cards_layout.addView(publishers,publishersParam);


        RelativeLayout.LayoutParams cardsParm = LayoutUtils.relativeParams(-2,-2);
        // The grid is placed below the logo by the logo's id; since the logo's own top comes from
        // a fixed margin, moving that margin moves the grid as well.
        cardsParm.addRule(RelativeLayout.BELOW,logo.getId());
        cardsParm.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardsParm.setMargins(0,dp(10),0,0);

        mainLayout.addView(cards_layout,cardsParm);

        return mainLayout;
    }


}
