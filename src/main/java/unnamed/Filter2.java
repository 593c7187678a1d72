package unnamed;

public interface Filter2 {

  boolean acceptsClass(Class<?> clazz);

  boolean accepts(Candidate candidateField);
}
