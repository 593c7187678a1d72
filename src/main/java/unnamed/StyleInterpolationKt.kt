package unnamed

//	視覚スタイルを補間
internal fun lerp(a: StyleValues, b: StyleValues, progress: Float) = StyleValues(
	color = lerp(a.color, b.color, progress),
	offset = lerp(a.offset, b.offset, progress),
	alpha = lerp(a.alpha, b.alpha, progress),
)
