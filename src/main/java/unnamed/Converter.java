package unnamed;

public interface Converter<I,O> {
	public O convert(I in);
}
