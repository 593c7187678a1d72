package unnamed

public object Default : Variant
