/*
 * Static helpers keyed on a ChunkExtractor.Factory argument. None of them reads or changes the
 * factory or keeps state, so they can be called in any order.
 */
package w0;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.extractor.text.SubtitleParser;

// Pass-through defaults: each method hands its input back unchanged.
public abstract class ChunkExtractorFactoryDefaults {

	/**
	 * The factory argument is ignored, and the format comes back unchanged.
	 */
	public static Format getOutputTextFormat(ChunkExtractor.Factory factory, Format format) {
		return format;
	}

	/**
	 * The flag is ignored, so true and false give the same factory back.
	 */
	public static ChunkExtractor.Factory experimentalParseSubtitlesDuringExtraction(ChunkExtractor.Factory factory, boolean enabled) {
		return factory;
	}

	public static ChunkExtractor.Factory setSubtitleParserFactory(ChunkExtractor.Factory factory, SubtitleParser.Factory subtitleParserFactory) {
		return factory;
	}
}
