package unnamed

class Placeholder3
