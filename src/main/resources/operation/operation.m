function result = operation(a, b)
  % The command line passes its inputs as char.
  if ischar(a), a = str2num(a); end
  if ischar(b), b = str2num(b); end
  result = a + b;
end
