package com.brareto.animation_video.ui.dialog;

import com.brareto.animation_video.editor.contract.ClipTiming;
import com.brareto.animation_video.editor.contract.DraftListener;
import com.brareto.animation_video.editor.contract.EffectSettings;
import com.brareto.animation_video.editor.contract.FlagSettings;
import com.brareto.animation_video.editor.contract.FontSettings;
import com.brareto.animation_video.editor.contract.IntSettings;
import com.brareto.animation_video.editor.contract.KeyValueStore;
import com.brareto.animation_video.editor.contract.ShapeStyle;
import com.brareto.animation_video.editor.contract.SpeedSettings;
import com.brareto.animation_video.editor.contract.StringStore;
import com.brareto.animation_video.editor.contract.TextProperties;
import com.brareto.animation_video.engine.item.CaptionItem;

import java.util.List;

/**
 * One editing interface for caption items, combining font, shape, effect, timing, speed, flag,
 * integer, string and key-value settings, text properties and draft notifications with access to
 * the current caption item, all caption items and the text content.
 */
public interface TextEditor extends
		FontSettings,
		ShapeStyle,
		KeyValueStore,
		EffectSettings,
		ClipTiming,
		SpeedSettings,
		FlagSettings,
		IntSettings,
		StringStore,
		TextProperties,
		DraftListener
{
	void setTextItem(CaptionItem item);

	List<CaptionItem> getTextItems();

	void setContent(String content);

	CaptionItem getTextItem();

	String getText();
}
